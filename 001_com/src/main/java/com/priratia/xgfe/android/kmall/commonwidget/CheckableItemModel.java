/*
 * Describes one Epoxy row drawn on a CheckedTextView: the chained setters fill the title, checked
 * state and click listener, and bind copies them onto the view Epoxy hands it. equals and hashCode
 * add title and checked to the base model's equality, which is what Epoxy compares when it diffs
 * rows.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.view.View;
import android.widget.CheckedTextView;

import com.airbnb.epoxy.EpoxyModel;
import com.priratia.xgfe.android.kmall.R;

/**
 * A list row that shows a title with a check mark when it is the chosen one; a tap goes to the
 * click listener.
 */
public class CheckableItemModel extends EpoxyModel<CheckedTextView> {
    private CharSequence title;
    private boolean checked;
    private View.OnClickListener clickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_checkable;
    }

    /**
     * Overridden only to return this type, so id(...) can chain straight into title(...) and the
     * other setters.
     */
    @Override
    public CheckableItemModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public CheckableItemModel title(CharSequence title) {
        this.title = title;
        return this;
    }

    public CheckableItemModel checked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public CheckableItemModel clickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void bind(CheckedTextView view) {
        view.setText(title);
        view.setChecked(checked);
        view.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(CheckedTextView view) {
        // Drops the listener so the view no longer holds this model's listener once Epoxy unbinds
        // it.
        view.setOnClickListener(null);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CheckableItemModel) || !super.equals(o)) {
            return false;
        }
        CheckableItemModel other = (CheckableItemModel) o;
        // The listener is not compared, so two models that differ only in their listener count as
        // equal.
        return checked == other.checked && (title == null ? other.title == null : title.equals(other.title));
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, so equal models always hash alike.
        return 31 * (31 * super.hashCode() + (title == null ? 0 : title.hashCode())) + (checked ? 1 : 0);
    }
}
