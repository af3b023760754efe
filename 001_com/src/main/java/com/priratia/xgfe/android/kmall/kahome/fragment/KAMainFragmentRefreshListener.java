/*
 * Turns the pull-to-refresh gesture into a page refresh. SwipeRefreshLayout calls onRefresh, which
 * calls KAMainFragment.refresh; that resets the list callback and runs loadData unless a load is
 * already in progress.
 */
package com.priratia.xgfe.android.kmall.kahome.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class KAMainFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;
/**
 * Set once by the constructor; bindViews passes in the fragment that owns the refresh layout.
 */
private final KAMainFragment fragment;

    public KAMainFragmentRefreshListener(KAMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cada5ad2972dbd417bc8438999db216b", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cada5ad2972dbd417bc8438999db216b");
            return;
        }
            this.fragment.refresh();
    }
}
