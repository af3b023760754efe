package com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.vo;

import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

/**
 * The delivery schedule of a goods: its text, the tag shown before it, the suffix added to the
 * title and the delivery time.
 */
public class ScheduleInfo {

    public String text;

    public KMGoodsCard.GoodsTag tag;

    public String titleSuffix;

    public String deliveryTime;

    public String getDeliveryTime() {
        return deliveryTime;
    }
}
