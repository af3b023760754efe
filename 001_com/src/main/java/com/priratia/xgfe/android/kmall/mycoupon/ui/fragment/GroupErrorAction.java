/*
 * Holds the fragment it was built with and passes each error, unchanged, to that fragment's
 * onRequestError.
 */
package com.priratia.xgfe.android.kmall.mycoupon.ui.fragment;

import rx.functions.Action1;

/** The grouped list's failure, handed to its fragment. */
final class GroupErrorAction implements Action1<Throwable> {
    private final MyCouponGroupListFragment fragment;

    GroupErrorAction(MyCouponGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable error) {
        fragment.onRequestError(error);
    }
}
