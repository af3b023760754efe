package com.priratia.xgfe.android.kmall.homepage.data.req;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.component.projectw.data.scene.RealTimeReportData;

/**
 * 常购商品的请求
 */
public class KMReqOftenGoodsList implements IGoodsListReq {

    public static ChangeQuickRedirect changeQuickRedirect;

    public long catType;
    public long catId; // 类目ID
    public int filterType;
    public long filterId;
    public String taken;
    public RealTimeReportData data;
    public int pageSize;

    public KMReqOftenGoodsList(long catType, long catId, int filterType,
                               long filterId, String taken) {
        this.catType = catType;
        this.catId = catId;
        this.filterType = filterType;
        this.filterId = filterId;
        this.taken = taken;
        // Every request asks for 20 items unless the caller changes the public pageSize
        // afterwards.
        this.pageSize = 20;
        // Each request builds its own report payload when it is constructed.
        this.data = RealTimeReportData.create();
    }

    /** The category and filter the goods are of: catId_catType_filterId_filterType. */
    @Override
    public String getKey() {
        return catId + "_" + catType + "_" + filterId + "_" + filterType;
    }

    /** The request carries a page mark, not a number: 1 without a mark (the first page), else 2. */
    @Override
    public int getPage() {
        return taken == null ? 1 : 2;
    }
}
