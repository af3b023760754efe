/*
 * Binds the five views of the cancel-reason page onto an OrderCancelReasonActivity and clears
 * those fields on unbind. The one-argument constructor uses the window's decor view as the place
 * to search for the views.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;

public class OrderCancelReasonActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderCancelReasonActivity target;


    @UiThread
    public OrderCancelReasonActivity_ViewBinding(OrderCancelReasonActivity target) {
        // Delegation has to come first, so the views are already bound before the redirect guard
        // runs. For that reason the guard needs no return.
        this(target, target.getWindow().getDecorView());
        final Object[] objArr = {target};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3ccaf0a7b7cc326680d0355e33a3c630", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3ccaf0a7b7cc326680d0355e33a3c630");
        }
    }

    @UiThread
    public OrderCancelReasonActivity_ViewBinding(OrderCancelReasonActivity target, View source) {
        // If a redirect is active, accessDispatch takes the call and none of the fields is
        // assigned.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "6ced263adcaf0b5b868f5e3154bc8a92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "6ced263adcaf0b5b868f5e3154bc8a92");
            return;
        }
        this.target = target;


        // Each lookup throws, naming the field, if the layout lacks the id or holds a different
        // view type there.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);

        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", KMallLoadingView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    }

    @Override
    public void unbind() {
        // Makes unbind a no-op after its first call.
        if (target == null) {
            return;
        }
        target.back = null;
        target.title = null;
        target.loadingView = null;
        target.recyclerView = null;
        target.submit = null;
        // Dropping the reference means this binding no longer holds on to the activity.
        target = null;
    }

}
