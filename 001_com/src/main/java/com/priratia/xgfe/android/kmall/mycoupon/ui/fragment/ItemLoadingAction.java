package com.priratia.xgfe.android.kmall.mycoupon.ui.fragment;

import rx.functions.Action1;

/** A failed coupon page load, handed to its fragment. */
final class ItemLoadingAction implements Action1<Throwable> {
    private final MyCouponItemListFragment fragment;

    ItemLoadingAction(MyCouponItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable error) {
        fragment.onRequestError(error);
    }
}
