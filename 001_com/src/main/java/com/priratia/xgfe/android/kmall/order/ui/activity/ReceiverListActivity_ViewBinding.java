/*
 * Binds ReceiverListActivity's three @BindView fields to views found under a root view, and clears
 * them again on unbind. The one-argument constructor delegates to the two-argument one with the
 * window's decor view. Its own redirect check therefore runs only after the fields are already
 * set. Each method except unbind first lets a PatchProxy redirect run in its place.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ReceiverListActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as released.
     */
    private ReceiverListActivity activity;

    public ReceiverListActivity_ViewBinding(ReceiverListActivity receiverListActivity) {
        this(receiverListActivity, receiverListActivity.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{receiverListActivity}, this, patchRedirect, false, "5b0ff26f393ceb2fefb5a84ed0bf0757", 4611686018427387904L, new Class[]{ReceiverListActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{receiverListActivity}, this, patchRedirect, false, "5b0ff26f393ceb2fefb5a84ed0bf0757", new Class[]{ReceiverListActivity.class}, Void.TYPE);
        }
    }

    public ReceiverListActivity_ViewBinding(ReceiverListActivity receiverListActivity, View view) {
        if (PatchProxy.isSupport(new Object[]{receiverListActivity, view}, this, patchRedirect, false, "564b9bd7be5063d1e8b4893f324b922f", 4611686018427387904L, new Class[]{ReceiverListActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{receiverListActivity, view}, this, patchRedirect, false, "564b9bd7be5063d1e8b4893f324b922f", new Class[]{ReceiverListActivity.class, View.class}, Void.TYPE);
            return;
        }
        this.activity = receiverListActivity;
        // Each lookup fails when the id is missing under the root view, naming the field in the
        // error; the AsType variants also check the view's class.
        receiverListActivity.btnBack = Utils.findRequiredView(view, R.id.btnBack, "field 'btnBack'");
        receiverListActivity.rvAddressList = Utils.findRequiredViewAsType(view, R.id.rvAddressList, "field 'rvAddressList'", RecyclerView.class);
        receiverListActivity.tvPageTitle = Utils.findRequiredViewAsType(view, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceiverListActivity receiverListActivity = this.activity;
        // A second unbind finds activity null and returns without touching the fields.
        if (receiverListActivity == null) {
            return;
        }
        this.activity = null;
        receiverListActivity.btnBack = null;
        receiverListActivity.rvAddressList = null;
        receiverListActivity.tvPageTitle = null;
    }
}
