/*
 * Binds the receiver list screen's back button, address RecyclerView and page title to fields of
 * the activity, and clears them again on unbind. The one-argument constructor searches under the
 * window's decor view by delegating to the two-argument one. unbind may run once per binding,
 * since a second call finds target null and throws.
 */
package com.priratia.xgfe.android.kmall.shop.ui.activity;

import android.support.annotation.UiThread;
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
    public ReceiverListActivity target;

    @UiThread
    public ReceiverListActivity_ViewBinding(ReceiverListActivity receiverListActivity) {
        // Java requires this(...) to run first, so the views are already bound before the patch
        // check below, and dispatching here does not skip the binding.
        this(receiverListActivity, receiverListActivity.getWindow().getDecorView());
        Object[] objArr = {receiverListActivity};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6eea83a499b9fcdbed14e7574ff73b68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6eea83a499b9fcdbed14e7574ff73b68");
            return;
        }
    }

    @UiThread
    public ReceiverListActivity_ViewBinding(ReceiverListActivity receiverListActivity, View view) {
        Object[] objArr = {receiverListActivity, view};
        // When PatchProxy reports a replacement for this constructor, the call is forwarded and no
        // field is bound.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9a6f46b4e398ba5353f14d2e432f18f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9a6f46b4e398ba5353f14d2e432f18f9");
            return;
        }
        this.target = receiverListActivity;
        // findRequiredView fails, naming the field, when the id is absent from the layout; the
        // AsType variants also cast the found view to the given class.
        receiverListActivity.btnBack = Utils.findRequiredView(view, R.id.btnBack, "field 'btnBack'");
        receiverListActivity.rvAddressList = Utils.findRequiredViewAsType(view, R.id.rvAddressList, "field 'rvAddressList'", RecyclerView.class);
        receiverListActivity.tvPageTitle = Utils.findRequiredViewAsType(view, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceiverListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind hits the check above and
        // throws instead of passing silently.
        this.target = null;
        target.btnBack = null;
        target.rvAddressList = null;
        target.tvPageTitle = null;
    }
}
