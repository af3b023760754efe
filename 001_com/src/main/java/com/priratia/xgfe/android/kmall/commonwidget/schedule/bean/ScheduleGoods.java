package com.priratia.xgfe.android.kmall.commonwidget.schedule.bean;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

/**
 * One goods entry of a schedule answer (KMResScheduleGoodsData's goods list).
 */
public class ScheduleGoods {

    @SerializedName("csuCode")
    public long csuCode;

    /** Its presale schedule; null when it has none. */
    @SerializedName("schedule")
    public Schedule schedule;

    public static class Schedule {
        /** 3: presale. */
        @SerializedName("type")
        public int type;

        /** The presale tag the cards show in front of their promotion tags. */
        @SerializedName("tag")
        public KMGoodsCard.GoodsTag tag;
    }
}
