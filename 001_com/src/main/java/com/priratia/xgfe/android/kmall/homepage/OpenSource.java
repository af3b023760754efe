/*
 * Source-retained int codes given to the Router to tell where a goods page was opened from.
 * HomeTabsNavigator passes DEFAULT (0) in both of its calls.
 */
package com.priratia.xgfe.android.kmall.homepage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OpenSource {
    int DEFAULT = 0;//首页默认
    int BANNER = 1;//首页banner点入
    int ACTIVITY = 2;//首页活动入口点入
    int PAGELANDING = 3;
    int COUPON = 4;//优惠券
    int CARTINNER = 5;//购物车页面内部点入
    int CARTTAB = 6;//点击购物车tab
    int HOME_POI_CATEGORY = 7; // 首页细分品类点入

    int HOME_FEED_CARD = 8; // 首页feed流卡片
}
