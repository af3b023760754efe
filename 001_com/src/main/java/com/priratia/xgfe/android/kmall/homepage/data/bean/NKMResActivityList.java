/*
 * Response body for the activity list: the data key holds a Data object that bundles one seckill
 * section with a list of activities. All fields are plain holders filled by Gson.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

/**
 * NKMActivity
 */
public class NKMResActivityList extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 新客满
     */
    @SerializedName("data")
    private Data data;

    /**
     * Null when the response had no data key, so check before reaching into Data.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 秒杀商品列表
         */
        @SerializedName("secKillActivityInfo")
        private NKMSeckillActivityInfo secKillActivityInfo;

        /**
         * 活动列表
         */
        @SerializedName("activities")
        private List<NKMActivity> activities;

        public NKMSeckillActivityInfo getSecKillActivityInfo() {
            return secKillActivityInfo;
        }

        public void setSecKillActivityInfo(NKMSeckillActivityInfo secKillActivityInfo) {
            this.secKillActivityInfo = secKillActivityInfo;
        }

        /**
         * Handed out as stored; it is null, not empty, when activities is absent from the JSON.
         */
        public List<NKMActivity> getActivities() {
            return activities;
        }

        public void setActivities(List<NKMActivity> activities) {
            this.activities = activities;
        }
    }

}
