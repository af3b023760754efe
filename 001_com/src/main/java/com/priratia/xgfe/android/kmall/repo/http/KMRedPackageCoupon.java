/*
 * Plain data holder for a coupon in a red package. id is a primitive long that defaults to 0,
 * while couponId is a boxed Long that stays null when absent.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMRedPackageCoupon {

    public static ChangeQuickRedirect changeQuickRedirect;

    public long id; // 拥有的券id
    public String couponName; // 优惠券内容：如：满1减1
    public String subtractPrice; // 减免金额
    public String matchPrice; // 匹配面值
    public String largeAmountTag;
    public Long couponId;
    public String validPeriodDesc;
    // 领券活动链接
    public String couponBtnLink;
}
