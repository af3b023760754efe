/*
 * A request with a boxed coupon id and activity id, both null until set.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMReqRedPackageCouponList {
  public static ChangeQuickRedirect changeQuickRedirect;
  public Long couponId;
  public Long activityId;
}
