package com.priratia.xgfe.android.kmall.homepage.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only, so these ints carry no runtime marker. Codes are not in layout order:
 * MARKETPLACE is 13 while MARKETPLACE_FULL is 12, and no constant here is 19, so never derive one
 * type from another by arithmetic.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HomeFeedCardType {
    // 推荐商品
    int RECOMMEND = 0;
    // 精简现购型
    int OFTENBUY = 10;
    // 全宽现购型
    int OFTENBUY_FULL = 11;
    // 精简集市型
    int MARKETPLACE = 13;
    // 全宽集市型
    int MARKETPLACE_FULL = 12;
    // 秒杀特卖型
    int SECKILL_SING = 14;
    // 秒杀特卖型（带集市）
    int SECKILL_WITH_MARKET = 15;

    // 轮播图
    int CAROUSEL_BANNER = 16;
    // 13的白色背景版本
    int MARKETPLACE_WHITE = 17;
    // 15的白色背景版本
    int SECKILL_WITH_MARKET_WHITE = 18;

    // 主题场景横版
    int SCENETOPIC_RANK = 20;
    // 主题场景竖版
    int SCENETOPIC_ACTIVITY = 21;
    // 主题场景横版v2版本
    int SCENETOPIC_RANK_V2 = 22;
    // 主题场景竖版v2版本
    int SCENETOPIC_ACTIVITY_V2 = 23;
    // 每日特卖
    int EVERY_DAY_PROMOTION = 24;
    // 食品标签
    int FOODS_TAG = 25;
    // 猜你想吃
    int GUESS_WANTED = 26;
    // 直播视频流
    int LIVE_VIDEO_CARD = 27;
    // 视频流商品
    int VIDEO_GOODS = 28;
    // 优惠券透出
    int COUPON_CARD = 29;
    // 大图推广卡-商品优惠券
    int GOODS_COUPON_CARD = 30;
}
