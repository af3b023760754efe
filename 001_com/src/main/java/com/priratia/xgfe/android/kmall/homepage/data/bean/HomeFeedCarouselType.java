/*
 * Source-retained int constants that name the carousel kinds: normal, category promotion and daily
 * promotion.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HomeFeedCarouselType {
    // 普通轮播图
    int NORMAL = 1;
    // 分类特卖轮播
    int CAT_PROMOTION = 2;
    // 每日特卖轮播
    int DAILY_PROMOTION = 3;
}
