/*
 * Binds the tips, time list, sign mode and confirm fields of DeliveryContentView by id. Each
 * constructor first asks PatchProxy, using changeQuickRedirect, whether to dispatch elsewhere, and
 * the two-argument constructor returns before binding in that case. unbind only drops the target
 * reference and leaves the view fields set.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public final class DeliveryContentView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DeliveryContentView target;

    @UiThread
    public DeliveryContentView_ViewBinding(DeliveryContentView deliveryContentView) {
        // The one-argument form uses the view itself as the search root, so all four ids must be
        // inside its hierarchy.
        this(deliveryContentView, deliveryContentView);
        Object[] objArr = {deliveryContentView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // This patch check runs after the delegated constructor has already done the binding.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5a27f3a9ec9998802fb4b6159efee6a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5a27f3a9ec9998802fb4b6159efee6a5");
        }
    }

    @UiThread
    public DeliveryContentView_ViewBinding(DeliveryContentView target2, View source) {
        Object[] objArr = {target2, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "04a16f956374857a911d3744300b36db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "04a16f956374857a911d3744300b36db");
            return;
        }
        this.target = target2;
        // Each lookup is required and throws if its id is missing or has the wrong type. Unlike
        // the cancel variant, this one also requires tv_confirm.
        target2.tvProductTips = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_product_tips, "field 'tvProductTips'", TextView.class);
        target2.timeListView = (DeliveryTimeListView) Utils.findRequiredViewAsType(source, R.id.v_time_list_view, "field 'timeListView'", DeliveryTimeListView.class);
        target2.signModeView = (SignModeView) Utils.findRequiredViewAsType(source, R.id.v_sign_mode, "field 'signModeView'", SignModeView.class);
        target2.tvConfirm = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        // A repeated unbind returns early once target is null.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
