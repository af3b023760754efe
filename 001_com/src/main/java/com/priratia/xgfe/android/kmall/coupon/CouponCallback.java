package com.priratia.xgfe.android.kmall.coupon;

import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;

/**
 * What a coupon page does when its list changes: a coupon tapped (its operationType already says
 * whether it is now picked, 1, or dropped), or the picks cleared.
 */
public interface CouponCallback {

    void onCouponSelected(KMResCouponInfo.Coupon coupon);

    void onCouponCleared();
}
