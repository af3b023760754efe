/*
 * Binds the tips, time list and sign mode fields of DeliveryContentViewForCancel by id. Each
 * constructor first asks PatchProxy, using changeQuickRedirect, whether to dispatch elsewhere, and
 * the two-argument constructor returns early in that case. unbind only drops the target reference
 * and leaves the view fields as they are.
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

public class DeliveryContentViewForCancel_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DeliveryContentViewForCancel target;

    @UiThread
    public DeliveryContentViewForCancel_ViewBinding(DeliveryContentViewForCancel deliveryContentView) {
        // The one-argument form searches the view itself, so the ids must be inside its own
        // hierarchy.
        this(deliveryContentView, deliveryContentView);
        Object[] objArr = {deliveryContentView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // This check runs after the delegated constructor has already bound the fields.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "322f769004d1157e80c20cf25d0d83e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "322f769004d1157e80c20cf25d0d83e0");
        }
    }

    @UiThread
    public DeliveryContentViewForCancel_ViewBinding(DeliveryContentViewForCancel target2, View source) {
        Object[] objArr = {target2, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "947c7e5ab7a7ea8d36ccfd7b7ae15a59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "947c7e5ab7a7ea8d36ccfd7b7ae15a59");
            return;
        }
        this.target = target2;
        // Each required lookup throws if its id is absent or the view has another type, so the
        // cancel layout must contain all three views.
        target2.tvProductTips = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_product_tips, "field 'tvProductTips'", TextView.class);
        target2.timeListView = (DeliveryTimeListView) Utils.findRequiredViewAsType(source, R.id.v_time_list_view, "field 'timeListView'", DeliveryTimeListView.class);
        target2.signModeView = (SignModeView) Utils.findRequiredViewAsType(source, R.id.v_sign_mode, "field 'signModeView'", SignModeView.class);
    }

    @Override
    public void unbind() {
        // Repeated unbind calls are no-ops once target is null.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
