package com.priratia.xgfe.android.kmall.view.order;

import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;

/**
 * The use condition of a coupon as the older coupon screens word it: "满100可用", and for a
 * coupon of scope 2 (full-price goods only) "满100可用，仅限正价商品".
 */
public final class CouponConditionFormatter {

    private CouponConditionFormatter() {
    }

    public static String format(KMCoupon coupon) {
        String condition = String.format("满%d", coupon.getMatchPrice().intValue()) + "可用";
        return coupon.getScope() == 2 ? condition + "，仅限正价商品" : condition;
    }
}
