/*
 * Looks up the order-list row's views and assigns them to the seven fields of OrderItem.Holder:
 * six single views and a three-element ImageView array. Each lookup goes through
 * findRequiredViewAsType, which fails with an IllegalStateException naming the field when an id is
 * missing from the layout or has the wrong view type, so a layout lacking any one of these ids
 * cannot be bound. A PatchProxy patch, when present, replaces the whole constructor.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;

public class OrderItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect quickRedirect;
    private OrderItem.Holder holder;

    public OrderItem$Holder_ViewBinding(OrderItem.Holder holder, View view) {
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, quickRedirect, false, "d685606545731537e2806ed8d8339469", 4611686018427387904L, new Class[]{OrderItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, quickRedirect, false, "d685606545731537e2806ed8d8339469", new Class[]{OrderItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.holder = holder;
        holder.tvOrderTime = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
        holder.tvOrderState = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
        // tvOrderPrice must be an RmbView in the layout, since OrderItem.bind calls setRmbValue on
        // it.
        holder.tvOrderPrice = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvOrderPrice, "field 'tvOrderPrice'", RmbView.class);
        holder.tvGoodsTypeCount = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvGoodsTypeCount, "field 'tvGoodsTypeCount'", TextView.class);
        // The field name differs from the id: operationPanel is the view with id
        // flexLayoutOrderButtons, and it must be an OrderOperationPanel.
        holder.operationPanel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.flexLayoutOrderButtons, "field 'operationPanel'", OrderOperationPanel.class);
        holder.orderShortage = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.order_shortage, "field 'orderShortage'", TextView.class);
        // Array order follows the id order, with ivOrder1 at index 0. OrderItem.bind puts goodsList
        // entry i into ivOrders[i], so the first goods lands in ivOrder1. The length of 3 caps the
        // thumbnails.
        holder.ivOrders = butterknife.internal.Utils.arrayOf(new ImageView[]{butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ivOrder1, "field 'ivOrders'", ImageView.class), butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ivOrder2, "field 'ivOrders'", ImageView.class), butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ivOrder3, "field 'ivOrders'", ImageView.class)});
    }

    /**
     * Does nothing; the holder keeps every bound view after unbind.
     */
    @Override
    public void unbind() {
    }
}
