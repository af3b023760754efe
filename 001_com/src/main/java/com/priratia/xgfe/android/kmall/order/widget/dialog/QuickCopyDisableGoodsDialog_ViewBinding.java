/*
 * Binds the dialog's title, list and two button fields by id, searching the dialog window's decor
 * view, and unbind sets them back to null. Each constructor first asks PatchProxy, using
 * changeQuickRedirect, whether to dispatch elsewhere. In the two-argument constructor that
 * dispatch returns before any field is bound.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class QuickCopyDisableGoodsDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public QuickCopyDisableGoodsDialog target;

    @UiThread
    public QuickCopyDisableGoodsDialog_ViewBinding(QuickCopyDisableGoodsDialog target) {
        // The one-argument form uses the window's decor view as the root of the search, so the
        // dialog's layout must already be set on the window.
        this(target, target.getWindow().getDecorView());
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // This check runs only after the delegated constructor has already done the binding.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "08c739138fd27fd2f87467dedaa7a0c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "08c739138fd27fd2f87467dedaa7a0c5");
        }
    }

    @UiThread
    public QuickCopyDisableGoodsDialog_ViewBinding(QuickCopyDisableGoodsDialog target2, View source) {
        Object[] objArr = {target2, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "68387ec0ed822822634b92296b991565", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "68387ec0ed822822634b92296b991565");
            return;
        }
        this.target = target2;
        // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
        // layout change that drops or retypes one of these views fails here.
        target2.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target2.vRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.vRecyclerView, "field 'vRecyclerView'", RecyclerView.class);
        target2.tvReBuy = (TextView) Utils.findRequiredViewAsType(source, R.id.tvReBuy, "field 'tvReBuy'", TextView.class);
        target2.tvKnown = (TextView) Utils.findRequiredViewAsType(source, R.id.tvKnown, "field 'tvKnown'", TextView.class);
    }

    @Override
    public void unbind() {
        QuickCopyDisableGoodsDialog target2 = this.target;
        // A second unbind returns early because target is already null.
        if (target2 == null) {
            return;
        }
        this.target = null;
        // Clearing the fields releases the dialog's view references. Any access to these fields
        // after this point yields null.
        target2.tvTitle = null;
        target2.vRecyclerView = null;
        target2.tvReBuy = null;
        target2.tvKnown = null;
    }
}
