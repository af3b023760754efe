/*
 * Holds one recommendation-feed page request: goods and activity-card offsets, a strategy string
 * and a report snapshot taken when it is constructed.
 */
package com.priratia.xgfe.android.kmall.homepage.data.req;

import com.priratia.xgfe.android.kmall.component.projectw.data.scene.RealTimeReportData;

/**
 * 推荐流参数
 */
public class KMReqHomeFeed {
    public String taken;
    public int pageSize;
    public int goodsOffset;
    public String abStrategy;
    public int activityCardOffset;
    public int mmpPrefetch;

    public RealTimeReportData data;

    public KMReqHomeFeed(String taken, int goodsOffset, String abStrategy, int activityCardOffset) {
        this.taken = taken;
        // Every request asks for 20 items, and mmpPrefetch stays 0 unless it is set later.
        this.pageSize = 20;
        this.goodsOffset = goodsOffset;
        this.abStrategy = abStrategy;
        this.activityCardOffset = activityCardOffset;
        data = RealTimeReportData.create();
    }
}
