/*
 * Sets ConfirmOrderDescriptionItem's description text through a chained setter, and names the
 * description layout and a fresh Holder.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;

/**
 * The model class of {@link ConfirmOrderDescriptionItem}: the delivery time's description row.
 */
public class DeliveryTimeDescriptionItemModel extends ConfirmOrderDescriptionItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_order_description;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    /**
     * Returns this subtype so description() can follow id() in one chain.
     */
    @Override
    public DeliveryTimeDescriptionItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public DeliveryTimeDescriptionItemModel description(String description) {
        this.description = description;
        return this;
    }
}
