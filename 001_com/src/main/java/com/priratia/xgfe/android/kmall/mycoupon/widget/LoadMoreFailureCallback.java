/*
 * Keeps the group that the whole-list load was started for, and passes that group together with
 * the error to the view's onLoadMoreFailure.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;
import rx.functions.Action1;

/** The store's coupons failed to load: the group stays closed. */
final class LoadMoreFailureCallback implements Action1<Throwable> {
    private final MyCouponGroupView view;
    private final MyCouponGroupData data;

    LoadMoreFailureCallback(MyCouponGroupView view, MyCouponGroupData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void call(Throwable error) {
        view.onLoadMoreFailure(data, error);
    }
}
