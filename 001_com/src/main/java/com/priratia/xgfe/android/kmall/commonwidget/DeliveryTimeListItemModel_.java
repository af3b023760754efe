package com.priratia.xgfe.android.kmall.commonwidget;

import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.priratia.xgfe.android.kmall.R;

/**
 * The model a controller adds for one delivery time row: DeliveryTimeListItem with its attributes
 * set in a chain; a click hands the listener this model, its holder, the row and its position.
 */
public class DeliveryTimeListItemModel_ extends DeliveryTimeListItem {

    public DeliveryTimeListItemModel_ index(long index) {
        id(index);
        return this;
    }

    public DeliveryTimeListItemModel_ timeText(String timeText) {
        onMutation();
        this.timeText = timeText;
        return this;
    }

    public DeliveryTimeListItemModel_ selected(boolean selected) {
        onMutation();
        this.selected = selected;
        return this;
    }

    public DeliveryTimeListItemModel_ enabled(boolean enabled) {
        onMutation();
        this.enabled = enabled;
        return this;
    }

    public DeliveryTimeListItemModel_ clickListener(OnModelClickListener<DeliveryTimeListItemModel_, Holder> clickListener) {
        onMutation();
        this.clickListener = clickListener == null ? null : new WrappedEpoxyModelClickListener<>(clickListener);
        return this;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_delivery_time_selector;
    }
}
