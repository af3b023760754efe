/*
 * Fluent setters fill the address row's fields inherited from AddressItem, each returning this so
 * the calls chain. getDefaultLayout and createNewHolder give the layout and a fresh Holder.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.AddressClickListener;

/**
 * The model class of {@link AddressItem} that the confirm-order controller keeps as its address row.
 */
public class AddressItemModel extends AddressItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_order_address;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    public AddressItemModel poiName(String poiName) {
        this.poiName = poiName;
        return this;
    }

    /**
     * The recipient's name and phone go into userName and telephone, and address() fills
     * detailAddress.
     */
    public AddressItemModel recipientName(String recipientName) {
        this.userName = recipientName;
        return this;
    }

    public AddressItemModel recipientTel(String recipientTel) {
        this.telephone = recipientTel;
        return this;
    }

    public AddressItemModel address(String address) {
        this.detailAddress = address;
        return this;
    }

    public AddressItemModel listener(AddressClickListener listener) {
        this.clickListener = listener;
        return this;
    }
}
