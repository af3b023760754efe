package com.priratia.xgfe.android.kmall.mycoupon.ui.fragment;

import rx.functions.Action0;

/** The error state's retry: loads the first page again. */
final class ItemRetryAction implements Action0 {
    private final MyCouponItemListFragment fragment;

    ItemRetryAction(MyCouponItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.reload();
    }
}
