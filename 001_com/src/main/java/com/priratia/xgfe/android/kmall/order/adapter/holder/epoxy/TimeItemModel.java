package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.view.View;

import com.priratia.xgfe.android.kmall.R;

import java.util.Objects;

/**
 * The model class of {@link ConfirmOrderDeliveryTimeItem}: the delivery time row (the change tip
 * over it, the product icon, the reduce tag, the chosen time and the sign mode), equal to another
 * only with the same attributes, so that a new time redraws the row.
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

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeItemModel) || !super.equals(o)) {
            return false;
        }
        TimeItemModel that = (TimeItemModel) o;
        return Objects.equals(topMessage, that.topMessage) && Objects.equals(productIconUrl, that.productIconUrl)
                && Objects.equals(reduceFlag, that.reduceFlag) && Objects.equals(deliveryTime, that.deliveryTime)
                && Objects.equals(signMode, that.signMode);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hash(topMessage, productIconUrl, reduceFlag, deliveryTime, signMode);
    }
}
