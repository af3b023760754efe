/*
 * Source-retained int constants naming which coupon list is shown: valid, or invalid.
 */
package com.priratia.xgfe.android.kmall.mycoupon.data.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CouponListType {
    int TYPE_VALID = 1;

    /**
     * 已作废，已使用优惠券列表
     */
    int TYPE_INVALID = 2;
}
