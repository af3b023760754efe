package com.priratia.xgfe.android.kmall.mycoupon.ui.fragment;

import rx.functions.Action1;

/** The grouped list's loading state, handed to its fragment. */
final class GroupLoadingAction implements Action1<Boolean> {
    private final MyCouponGroupListFragment fragment;

    GroupLoadingAction(MyCouponGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Boolean loading) {
        fragment.setLoading(Boolean.TRUE.equals(loading));
    }
}
