/*
 * Binds the views of one order-list row into an OrderItem.Holder: four single views, plus three
 * thumbnail image views gathered into the ivOrders array in the order ivOrder1, ivOrder2,
 * ivOrder3. Every lookup is required, so a row layout without one of these ids fails during
 * binding. unbind nulls the same fields and throws if it is called again after a clear.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.view.user.coupon.OrderOperationPanel;

public class OrderItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null after unbind; that null is the guard against clearing twice.
     */
    private OrderItem.Holder target;

    public OrderItem$Holder_ViewBinding(OrderItem.Holder target, View source) {
        // An installed patch takes the call instead, and the return skips all lookups.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "253e2265f1d2e419b12fd0ec3ef6960b", 4611686018427387904L, new Class[]{OrderItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "253e2265f1d2e419b12fd0ec3ef6960b", new Class[]{OrderItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", RmbView.class);
        target.tvGoodsTypeCount = Utils.findRequiredViewAsType(source, R.id.tvGoodsTypeCount, "field 'tvGoodsTypeCount'", TextView.class);
        target.operationPanel = Utils.findRequiredViewAsType(source, R.id.flexLayoutOrderButtons, "field 'operationPanel'", OrderOperationPanel.class);
        // Array position matters, because the row binding fills slot i with the i-th goods image,
        // so ivOrder1 must stay first.
        target.ivOrders = Utils.arrayOf(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.ivOrder1, "field 'ivOrders'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.ivOrder2, "field 'ivOrders'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.ivOrder3, "field 'ivOrders'", ImageView.class)});
    }

    @Override
    public void unbind() {
        OrderItem.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvOrderTime = null;
        target.tvOrderState = null;
        target.tvOrderPrice = null;
        target.tvGoodsTypeCount = null;
        target.operationPanel = null;
        target.ivOrders = null;
    }
}
