package com.priratia.xgfe.android.kmall.mycoupon.widget;

import android.view.View;

import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;

/** A tap on a group's store header opens or closes its coupons. */
final class PoiClickListener implements View.OnClickListener {
    private final MyCouponGroupView view;
    private final MyCouponGroupData data;

    PoiClickListener(MyCouponGroupView view, MyCouponGroupData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        view.toggleCouponList(data, v);
    }
}
