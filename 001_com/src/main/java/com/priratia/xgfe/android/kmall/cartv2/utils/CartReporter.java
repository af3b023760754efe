package com.priratia.xgfe.android.kmall.cartv2.utils;

import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The cart page's reports (page_shop).
 */
public final class CartReporter {

    private static final String CID = "page_shop";

    private CartReporter() {
    }

    public static void reportAssistantTipShow() {
        ReportHelper.reportView(null, "b_kuailv_assistant_tip_mv", CID, null);
    }

    public static void reportAssistantTipClick() {
        ReportHelper.reportClick(null, "b_kuailv_assistant_tip_mc", CID, null);
    }

    public static void reportSpecInfoClick(Long csuId, String specState) {
        Map<String, Object> custom = new HashMap<>(2);
        custom.put("csu_id", csuId);
        custom.put("status", specState);
        Map<String, Object> params = new HashMap<>(1);
        params.put("custom", custom);
        ReportHelper.reportClick(null, "b_kuailv_spec_info_mc", CID, params);
    }

    public static void reportActivityClick(Object page, CartCsuGoodsData data) {
        ReportHelper.reportClick(page, "b_kuailv_activity_select_mc", CID,
                ReportHelper.buildMap("csu_id", data.csuId));
    }
}
