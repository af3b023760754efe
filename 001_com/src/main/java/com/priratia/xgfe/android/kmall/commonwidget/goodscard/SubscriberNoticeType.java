/*
 * Integer constants, checked by @IntDef, for two separate fields of a subscription notice:
 * business types 1 to 4, and subscription states 0 and 1.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard;

import android.support.annotation.IntDef;

@IntDef({
        // HAVE_SUBSCRIBE and BUSINESS_GOODS_ARRIVAL are both 1, so a value only has meaning
        // together with the field it came from.
        SubscriberNoticeType.BUSINESS_GOODS_ARRIVAL,
        SubscriberNoticeType.BUSINESS_GOODS_SALE_REMIND,
        SubscriberNoticeType.WILL_SUBSCRIBE,
        SubscriberNoticeType.HAVE_SUBSCRIBE,
        SubscriberNoticeType.BUSINESS_GOODS_SIGN_PRICE,
        SubscriberNoticeType.BUSINESS_GOODS_SALE_REMIND_ONLY_TIP
})
public @interface SubscriberNoticeType {
    /**
     * 未售卖到货登记
     */
    int BUSINESS_GOODS_ARRIVAL = 1;

    /**
     * 下次促销提醒
     */
    int BUSINESS_GOODS_SALE_REMIND = 2;

    /**
     * 有货价签
     */
    int BUSINESS_GOODS_SIGN_PRICE = 3;

    /**
     * 展示下次促销提醒类型只做展示，没有任何交互
     */
    int BUSINESS_GOODS_SALE_REMIND_ONLY_TIP = 4;


    /**
     * 未订阅
     */
    int WILL_SUBSCRIBE = 0;

    /**
     * 已订阅
     */
    int HAVE_SUBSCRIBE = 1;

}
