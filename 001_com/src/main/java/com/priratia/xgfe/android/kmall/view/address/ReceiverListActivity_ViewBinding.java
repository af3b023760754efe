/*
 * Binds ReceiverListActivity's three view fields to views found by id and clears them again on
 * unbind. The one-argument constructor uses the activity's window decor view as root and delegates
 * to the two-argument one. That constructor stores the activity as target and looks up btnBack,
 * rvAddressList and tvPageTitle as required views, so a missing id throws instead of leaving a
 * null field. Each constructor first passes a PatchProxy check.
 */
package com.priratia.xgfe.android.kmall.view.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ReceiverListActivity_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ReceiverListActivity target;

    public ReceiverListActivity_ViewBinding(ReceiverListActivity receiverListActivity) {
        // Java requires the delegation first, so this constructor's patch check runs only after
        // the views are already bound.
        this(receiverListActivity, receiverListActivity.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{receiverListActivity}, this, changeQuickRedirect, false, "5d9c7ff8a494ba4549362fbe72a99733", 4611686018427387904L, new Class[]{ReceiverListActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{receiverListActivity}, this, changeQuickRedirect, false, "5d9c7ff8a494ba4549362fbe72a99733", new Class[]{ReceiverListActivity.class}, Void.TYPE);
        }
    }

    public ReceiverListActivity_ViewBinding(ReceiverListActivity receiverListActivity, View view) {
        if (PatchProxy.isSupport(new Object[]{receiverListActivity, view}, this, changeQuickRedirect, false, "fdda573c877724fa6bc54b8b698eb269", 4611686018427387904L, new Class[]{ReceiverListActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{receiverListActivity, view}, this, changeQuickRedirect, false, "fdda573c877724fa6bc54b8b698eb269", new Class[]{ReceiverListActivity.class, View.class}, Void.TYPE);
            // A patched call returns before target is set, so unbind would then do nothing.
            return;
        }
        this.target = receiverListActivity;
        receiverListActivity.btnBack = Utils.findRequiredView(view, R.id.btnBack, "field 'btnBack'");
        receiverListActivity.rvAddressList = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.rvAddressList, "field 'rvAddressList'", RecyclerView.class);
        receiverListActivity.tvPageTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceiverListActivity receiverListActivity = this.target;
        if (receiverListActivity == null) {
            return;
        }
        // Clearing target before the fields makes any later unbind call return early.
        this.target = null;
        receiverListActivity.btnBack = null;
        receiverListActivity.rvAddressList = null;
        receiverListActivity.tvPageTitle = null;
    }
}
