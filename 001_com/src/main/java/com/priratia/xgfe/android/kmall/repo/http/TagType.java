/*
 * Lists the int codes for tag types as constants of a source-only annotation, so the annotation is
 * dropped at compile time while the constants are inlined where used. The codes are not
 * contiguous: 1 to 8, then 17, 19 to 22, and 99.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标签类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TagType {

    /**
     * 优惠标签
     */
    int DISCOUNT = 1;
    /**
     * 经销或合同标签
     */
    int DEALER_OR_CONTRACT = 2;
    /**
     * 押金标签
     */
    int DEPOSIT = 3;
    /**
     * 已省标签
     */
    int SAVED = 4;
    /**
     * 推荐理由标签
     */
    int RECOMMEND_REASON = 5;
    /**
     * 建议理由标签
     */
    int SUGGEST_REASON = 6;
    /**
     * 独家特供
     */
    int EXCLUSIVE = 7;
    /**
     * 占位标签
     */
    int PLACE_HOLDER = 8;
    /**
     * 图片标签
     */
    int IMAGE = 99;
    /**
     * 秒杀标签
     */
    int SEC_KILL = 19;

    /**
     * 同款标签
     */
    int SAME_STYLE = 20;

    /**
     * 再购推荐标签，字体无背景
     */
    int REPURCHASE_REASON_NORMAL = 21;

    /**
     * 再购推荐标签，字体有背景
     */
    int REPURCHASE_REASON_SPECIAL = 22;

    /**
     * KMResGoodsTagInfoBean.isYushou tests type against this value.
     */
    int SCHEDULE = 17;//预售

}
