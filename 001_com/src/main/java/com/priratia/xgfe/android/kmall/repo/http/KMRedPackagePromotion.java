/*
 * Plain data holder for a full-cut promotion. activityId is a boxed Long that may be null, and
 * activityType is an int that defaults to 0.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMRedPackagePromotion {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Long activityId;//活动id
    public String title;//活动描述
    public String subTitle;//自定义副标题
    public String subtractPrice;//减免金额
    public String activityTag;//活动标签
    public int activityType; //活动类型

}
