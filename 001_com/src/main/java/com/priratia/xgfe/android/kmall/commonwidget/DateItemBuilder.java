/*
 * Sets one date row's id, text, selected state and click listener through chained calls that each
 * return this, and names the holder and layout the row is built from.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.view.View;

import com.priratia.xgfe.android.kmall.R;

/**
 * The model a controller adds for one date row: DateListItem with its attributes set in a chain.
 */
public class DateItemBuilder extends DateListItem {

    /**
     * index is only a chained form of id; unlike the three field setters below, it calls no
     * onMutation itself.
     */
    public DateItemBuilder index(long index) {
        id(index);
        return this;
    }

    public DateItemBuilder dateText(String dateText) {
        onMutation();
        this.dateText = dateText;
        return this;
    }

    public DateItemBuilder selected(boolean selected) {
        onMutation();
        this.selected = selected;
        return this;
    }

    public DateItemBuilder clickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_date_selector;
    }
}
