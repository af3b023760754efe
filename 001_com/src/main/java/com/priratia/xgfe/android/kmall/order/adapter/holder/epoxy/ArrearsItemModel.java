/*
 * Carries the arrears amount into ConfirmOrderArrearsItem's amount field through a chained setter,
 * and names the arrears layout.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;

import java.math.BigDecimal;

/**
 * The model class of {@link ConfirmOrderArrearsItem}: the confirm-order page's arrears row.
 */
public class ArrearsItemModel extends ConfirmOrderArrearsItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_confirm_order_arrears;
    }

    /**
     * The covariant return type ArrearsHolder is the holder this row is created with, not a plain
     * Holder.
     */
    @Override
    protected ArrearsHolder createNewHolder() {
        return new ArrearsHolder();
    }

    @Override
    public ArrearsItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public ArrearsItemModel arrears(BigDecimal arrears) {
        this.amount = arrears;
        return this;
    }
}
