/*
 * Forwards each pull-to-refresh gesture to refreshList on the order-list page fragment given at
 * construction.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OrderListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Fixed at construction; every refresh goes to this one page.
     */
    private final AbstractOrderListPagerFragment fragment;

    public OrderListRefreshListener(AbstractOrderListPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "aae386464984c077b71fcf76ba9a1ccc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "aae386464984c077b71fcf76ba9a1ccc");
        } else {
            // The layout's spinner is stopped later by the page, through hideRefresh, not here.
            this.fragment.refreshList();
        }
    }
}
