/*
 * Gson-mapped response for scheduled goods. The body's "data" object holds a "goodsList" array of
 * ScheduleGoods, and hasGoodsList lets callers check for content before reading it.
 */
package com.priratia.xgfe.android.kmall.commonwidget.schedule.data.resp;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.ScheduleGoods;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

/**
 * @class KMResScheduleGoodsData: 排期商品数据的返回值
 */
public class KMResScheduleGoodsData extends KMResBase {
    @SerializedName("data")
    public GoodsData data;

    public GoodsData getData() {
        return data;
    }

    /**
     * Checks data for null first, so the list lookup cannot throw on a response that has no data
     * object.
     */
    public boolean hasGoodsList() {
        return data != null && ListUtils.isNotEmpty(data.getGoodsList());
    }

    public static class GoodsData {
        @SerializedName("goodsList")
        public List<ScheduleGoods> goodsList;

        public List<ScheduleGoods> getGoodsList() {
            return goodsList;
        }
    }
}
