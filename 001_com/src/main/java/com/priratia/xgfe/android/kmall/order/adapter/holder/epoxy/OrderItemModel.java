package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.config.ConfigManager;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;

/**
 * The model class of {@link OrderItem} that the older order list (OrderListBaseFragment) makes of
 * each order: its setters fill the row's attributes; a tap on the row hands this model, its holder
 * and the tapped view to the click listener.
 */
public class OrderItemModel extends OrderItem {

    public OrderItemModel order(NWOrderItem order) {
        this.orderItem = order;
        return this;
    }

    public NWOrderItem getOrder() {
        return orderItem;
    }

    public OrderItemModel config(ConfigManager config) {
        this.config = config;
        return this;
    }

    public OrderItemModel panelListener(OrderOperationPanel.OnPanelItemClickListener listener) {
        this.onPanelItemClickListener = listener;
        return this;
    }

    public OrderItemModel clickListener(OnModelClickListener<OrderItemModel, Holder> listener) {
        this.onClickListener = listener == null ? null : new WrappedEpoxyModelClickListener<>(listener);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_order_list_order_item;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }
}
