/*
 * Binds the single EpoxyRecyclerView of a goods list row into AfterSaleGoodsListItem.Holder and
 * releases it in unbind. The lookup throws if the id is missing or the view is not an
 * EpoxyRecyclerView, and a second unbind throws IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleGoodsListItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AfterSaleGoodsListItem.Holder target;

    @UiThread
    public AfterSaleGoodsListItem$Holder_ViewBinding(AfterSaleGoodsListItem.Holder target, View source) {
        // When PatchProxy reports support, accessDispatch runs instead and recyclerView stays
        // unset.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "13c857878ac9545e7183c1197c2344de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "13c857878ac9545e7183c1197c2344de");
            return;
        }
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EpoxyRecyclerView.class);
    }

    @Override
    public void unbind() {
        AfterSaleGoodsListItem.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.recyclerView = null;
    }
}
