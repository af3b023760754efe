package com.priratia.xgfe.android.kmall.goodsdetail;

import android.view.View;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods detail page's reports (cid page_csu_detail). Their event ids are in no file, so they go out with
 * none: the cid and values only.
 */
public final class GoodsDetailReporter {

    public static final String CID = "page_csu_detail";

    private static final String NO_BID = "";

    private GoodsDetailReporter() {
    }

    /** The coupon row shown, with whether a coupon is still to receive ("1") or not ("0"). */
    public static void tagCouponStatus(View couponView, String status) {
        ReportHelper.reportView(couponView, NO_BID, CID, custom("status", status));
    }

    /** The detail page bound to goods {@code csuId}. */
    public static void reportBind(Object page, long csuId) {
        ReportHelper.reportPage(page, CID, custom("csu_id", csuId));
    }

    /** The title bar's service button tapped on goods {@code csuId}. */
    public static void reportServiceClick(Object page, long csuId) {
        ReportHelper.reportClick(page, NO_BID, CID, custom("csu_id", csuId));
    }

    /**
     * What a similar goods' card reports with on the detail page: the page's cid, the similar goods'
     * csu and the csu of the detail that shows it.
     */
    public static GoodsStatisticData buildReportInfo(KMGoodsDetailSimilar.SimilarGoodsItem similarGoods) {
        GoodsStatisticData info = GoodsStatisticData.create(CID);
        if (similarGoods != null) {
            info.addData("csu_id", String.valueOf(similarGoods.getCsuId()))
                    .addData("chengzai_csu_id", String.valueOf(similarGoods.chengZaiCsuId));
        }
        return info;
    }

    private static Map<String, Object> custom(String key, Object value) {
        Map<String, Object> values = new HashMap<>();
        values.put(key, value);
        Map<String, Object> params = new HashMap<>();
        params.put("custom", values);
        return params;
    }
}
