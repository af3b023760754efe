/*
 * Hands the view both the group the load was started for and the group the load returned;
 * CouponViewModel.loadPoiCouponList returns that same object, now filled with the store's whole
 * list.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;
import rx.functions.Action1;

/** The store's coupons loaded: the group opens on them. */
final class LoadMoreSuccessCallback implements Action1<MyCouponGroupData> {
    private final MyCouponGroupView view;
    private final MyCouponGroupData data;

    LoadMoreSuccessCallback(MyCouponGroupView view, MyCouponGroupData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void call(MyCouponGroupData newData) {
        view.onLoadMoreSuccess(data, newData);
    }
}
