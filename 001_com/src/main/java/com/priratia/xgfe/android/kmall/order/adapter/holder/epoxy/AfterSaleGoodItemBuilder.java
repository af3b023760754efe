/*
 * Chained setters copy one goods' discount flag, display name, unit description and quantity into
 * AfterSaleGoodItem's fields. The overrides name the list item layout and a fresh Holder.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;

/**
 * The model class of {@link AfterSaleGoodItem} that the after-sale goods list builds, one per goods.
 */
public class AfterSaleGoodItemBuilder extends AfterSaleGoodItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.adapter_after_sale_goods_list_item_layout;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    /**
     * Overridden only to return this subtype, so id() can sit inside a setter chain without losing
     * the type.
     */
    @Override
    public AfterSaleGoodItemBuilder id(CharSequence id) {
        super.id(id);
        return this;
    }

    public AfterSaleGoodItemBuilder discountFlag(int discountFlag) {
        this.discountFlag = discountFlag;
        return this;
    }

    public AfterSaleGoodItemBuilder displayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public AfterSaleGoodItemBuilder unitDesc(String unitDesc) {
        this.unitDesc = unitDesc;
        return this;
    }

    public AfterSaleGoodItemBuilder quantity(int quantity) {
        this.quantity = quantity;
        return this;
    }
}
