package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

/**
 * The coupons the buyer has now seen (their ids).
 */
public class KMReqCouponState {

    public List<Long> couponIds;

    public KMReqCouponState(List<Long> couponIds) {
        this.couponIds = couponIds;
    }
}
