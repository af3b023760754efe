/*
 * Fills ArrowItem's title, content, content colour, click listener and arrow flag through chained
 * setters, and names the right-arrow row layout and a fresh Holder.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.view.View;

import com.priratia.xgfe.android.kmall.R;

/**
 * The model class of {@link ArrowItem}: a payment row (the payment type, the corporate name); a
 * read-only row shows no arrow.
 */
public class PaymentInfoItemModel extends ArrowItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_order_arrow_right;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public PaymentInfoItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public PaymentInfoItemModel title(String title) {
        this.title = title;
        return this;
    }

    public PaymentInfoItemModel content(String content) {
        this.content = content;
        return this;
    }

    /**
     * The value is stored as given in contentColor; how it is read is left to ArrowItem.
     */
    public PaymentInfoItemModel contentColor(int contentColor) {
        this.contentColor = contentColor;
        return this;
    }

    public PaymentInfoItemModel clickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * readOnly(true) sets hideArrow and readOnly(false) clears it, so the flag follows the last
     * call.
     */
    public PaymentInfoItemModel readOnly(boolean readOnly) {
        this.hideArrow = readOnly;
        return this;
    }
}
