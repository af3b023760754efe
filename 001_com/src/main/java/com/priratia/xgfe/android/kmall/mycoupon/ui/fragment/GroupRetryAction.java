package com.priratia.xgfe.android.kmall.mycoupon.ui.fragment;

import rx.functions.Action0;

/** The error state's retry: loads the grouped list again. */
final class GroupRetryAction implements Action0 {
    private final MyCouponGroupListFragment fragment;

    GroupRetryAction(MyCouponGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.reload();
    }
}
