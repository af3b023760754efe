package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.view.View;

import com.priratia.xgfe.android.kmall.R;

/**
 * The model class of {@link ConfirmOrderDeliveryTimeItem}: the delivery time row (the change tip
 * over it, the product icon, the reduce tag, the chosen time and the sign mode).
 */
public class TimeItemModel extends ConfirmOrderDeliveryTimeItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_confirm_order_delivary_time;
    }

    @Override
    protected DeliveryTimeHolder createNewHolder() {
        return new DeliveryTimeHolder();
    }

    @Override
    public TimeItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public TimeItemModel deliveryChangeTip(String deliveryChangeTip) {
        this.topMessage = deliveryChangeTip;
        return this;
    }

    public TimeItemModel deliveryReduceTag(String deliveryReduceTag) {
        this.reduceFlag = deliveryReduceTag;
        return this;
    }

    public TimeItemModel deliveryProductIcon(String deliveryProductIcon) {
        this.productIconUrl = deliveryProductIcon;
        return this;
    }

    public TimeItemModel selectedDeliveryTimeText(String selectedDeliveryTimeText) {
        this.deliveryTime = selectedDeliveryTimeText;
        return this;
    }

    public TimeItemModel signModelText(String signModelText) {
        this.signMode = signModelText;
        return this;
    }

    public TimeItemModel clickListener(View.OnClickListener clickListener) {
        this.onClickListener = clickListener;
        return this;
    }
}
