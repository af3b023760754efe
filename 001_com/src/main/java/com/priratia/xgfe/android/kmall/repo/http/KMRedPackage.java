/*
 * Plain data holder for one red-package item, with an int type code and three detail objects:
 * coupon, full-cut promotion and allowance. Each of these stays null when it is not filled.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMRedPackage {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int type;//类型
    public KMRedPackageCoupon coupon;//优惠券信息
    public KMRedPackagePromotion fullCutActivity;//满减活动信息
    public KMRedPackageAllowance allowance;//赠品信息
}
