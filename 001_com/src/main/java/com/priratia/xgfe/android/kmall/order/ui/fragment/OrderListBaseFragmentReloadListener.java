/*
 * Bridges a swipe-to-refresh gesture to the order list fragment: when SwipeRefreshLayout reports a
 * pull-down refresh, onRefresh asks the stored fragment to reload its first page.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OrderListBaseFragmentReloadListener implements SwipeRefreshLayout.OnRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment given at construction; every refresh calls into this same instance.
     */
    private final OrderListBaseFragment fragment;

    public OrderListBaseFragmentReloadListener(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    @Override // android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // If PatchProxy reports a redirect for this method, the call is dispatched there and the
        // reload below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc365e172473706f71119b2f512eef63", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc365e172473706f71119b2f512eef63", new Class[0], Void.TYPE);
            return;
        }
        this.fragment.reloadFirstPage();
    }
}
