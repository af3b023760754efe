package com.priratia.xgfe.android.kmall.homepage.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation exists only at compile time, so callers see plain ints.
 * Values 0 to 10 must stay distinct for switch cases on them.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HomeFeedGuideCountDownType {
    // 全宽列表
    int FULL_SPAN_FEED = 0;
    // 服务信息
    int SERVICE_INFO = 1;
    // 新用户权益
    int NEW_CUSTOMER_EQUITY = 2;
    // 活动会场
    int MARKET_PLACE = 3;
    // 秒杀和热销
    int SEC_KILL_AND_HOT_SALES = 4;
    // 每日上上上新
    int DAILY_PROMOTION = 5;
    // 补货
    int TILES = 6;
    // 广告位
    int AD_BANNER = 7;
    // 活动任务
    int PROMOTION_ACTIVITY_TASK = 8;
    // 首页 banner 优惠券
    int HOME_BANNER_COUPON = 9;
    // 一级分类的主 banner
    int PRIMARY_BANNER = 10;
}
