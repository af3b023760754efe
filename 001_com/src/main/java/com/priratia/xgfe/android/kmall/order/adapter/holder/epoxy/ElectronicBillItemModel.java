package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;

/**
 * The model class of {@link DeliveryNoteItem}: the delivery bill row. The chosen bill is its
 * content with the tag and arrow drawables; without one, the hint and tip stand in its place.
 */
public class ElectronicBillItemModel extends DeliveryNoteItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_order_delivery_note;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public ElectronicBillItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public ElectronicBillItemModel title(String title) {
        this.title = title;
        return this;
    }

    public ElectronicBillItemModel content(CharSequence content) {
        this.choiceContent = content;
        return this;
    }

    public ElectronicBillItemModel hint(String hint) {
        this.noChoiceContent = hint;
        return this;
    }

    public ElectronicBillItemModel tip(String tip) {
        this.noChoiceTxt = tip;
        return this;
    }

    public ElectronicBillItemModel tagDrawable(Drawable tagDrawable) {
        this.leftDrawable = tagDrawable;
        return this;
    }

    public ElectronicBillItemModel arrowDrawable(Drawable arrowDrawable) {
        this.rightDrawable = arrowDrawable;
        return this;
    }

    public ElectronicBillItemModel clickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
