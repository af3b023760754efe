/*
 * Sends the cart page's view and click reports through ReportHelper, each under the page id CID
 * and its own event id. The goods, disabled-goods and notice reports build their fields in shared
 * helpers that nest them under a "custom" key. The spec-info report builds the same shape inline.
 * The assistant tip, spec-info and notice reports pass null for the page object; the others pass
 * the caller's page.
 */
package com.priratia.xgfe.android.kmall.cartv2.utils;

import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The cart page's reports (page_shop).
 */
public final class CartReporter {

    /**
     * The page id that every report of this class is sent under.
     */
    private static final String CID = "page_shop";

    private CartReporter() {
    }

    public static void reportAssistantTipShow() {
        ReportHelper.reportView(null, "b_kuailv_assistant_tip_mv", CID, null);
    }

    public static void reportAssistantTipClick() {
        ReportHelper.reportClick(null, "b_kuailv_assistant_tip_mc", CID, null);
    }

    /**
     * The csu id and the caller's spec state go under a "custom" key unchanged, nulls included.
     */
    public static void reportSpecInfoClick(Long csuId, String specState) {
        Map<String, Object> custom = new HashMap<>(2);
        custom.put("csu_id", csuId);
        custom.put("status", specState);
        Map<String, Object> params = new HashMap<>(1);
        params.put("custom", custom);
        ReportHelper.reportClick(null, "b_kuailv_spec_info_mc", CID, params);
    }

    /**
     * data must not be null, since its csuId is read before the report is built.
     */
    public static void reportActivityClick(Object page, CartCsuGoodsData data) {
        ReportHelper.reportClick(page, "b_kuailv_activity_select_mc", CID,
                ReportHelper.buildMap("csu_id", data.csuId));
    }
    /** A buyable goods card shown: its csu, suit and whether its estimated price shows ("1"/"0"). */
    public static void reportGoodsExposure(Object page, String showEstimatePrice, CartCsuGoodsData data) {
        // Exposure and click share goodsParams, so their fields stay the same.
        ReportHelper.reportView(page, "b_kuailv_cart_goods_mv", CID, goodsParams(data, showEstimatePrice));
    }

    /** A tap on a buyable goods card, with the fields of {@link #reportGoodsExposure}. */
    public static void reportGoodsClick(Object page, String showEstimatePrice, CartCsuGoodsData data) {
        ReportHelper.reportClick(page, "b_kuailv_cart_goods_mc", CID, goodsParams(data, showEstimatePrice));
    }

    /** A goods card that can't be bought shown, with the reason it can't. */
    public static void reportDisabledGoodsExposure(Object page, Long csuId, Long suitId, String disableReason) {
        ReportHelper.reportView(page, "b_kuailv_cart_disabled_goods_mv", CID, disabledParams(csuId, suitId, disableReason));
    }

    /** A tap on a goods card that can't be bought, with the fields of {@link #reportDisabledGoodsExposure}. */
    public static void reportDisabledGoodsClick(Object page, Long csuId, Long suitId, String disableReason) {
        ReportHelper.reportClick(page, "b_kuailv_cart_disabled_goods_mc", CID, disabledParams(csuId, suitId, disableReason));
    }

    /** The "go buy" button of a goods card shown (the cart button's exposure code). */
    public static void reportGoBuyExposure(Object page, CartCsuGoodsData data) {
        // Uses the module form of the view report, unlike the goods card's own exposure; data must
        // not be null.
        ReportHelper.reportModuleView(page, "b_kuailv_kg8714nx_mv", CID, ReportHelper.custom("csu_id", data.csuId));
    }

    /** A tap on the "go buy" button of a goods card. */
    public static void reportGoBuyClick(Object page, CartCsuGoodsData data) {
        ReportHelper.reportModuleClick(page, "b_kuailv_kg8714nx_mc", CID, ReportHelper.custom("csu_id", data.csuId));
    }

    /**
     * The four notice reports share noticeParams. Arrival and price differ only in event id, and
     * exposure and subscribe differ only in view versus click.
     */
    public static void reportArrivalNoticeExposure(Long csuId, String status) {
        ReportHelper.reportView(null, "b_kuailv_cart_arrival_notice_mv", CID, noticeParams(csuId, status));
    }

    public static void reportPriceNoticeExposure(Long csuId, String status) {
        ReportHelper.reportView(null, "b_kuailv_cart_price_notice_mv", CID, noticeParams(csuId, status));
    }

    public static void reportArrivalNoticeSubscribe(Long csuId, String status) {
        ReportHelper.reportClick(null, "b_kuailv_cart_arrival_notice_mc", CID, noticeParams(csuId, status));
    }

    public static void reportPriceNoticeSubscribe(Long csuId, String status) {
        ReportHelper.reportClick(null, "b_kuailv_cart_price_notice_mc", CID, noticeParams(csuId, status));
    }

    /**
     * A missing suit id is sent as empty text rather than null; the csu id and the price flag go
     * as given. Example: a goods with no suit and showEstimatePrice "1" gives suit_id "" and
     * show_estimate_price "1".
     */
    private static Map<String, Object> goodsParams(CartCsuGoodsData data, String showEstimatePrice) {
        Map<String, Object> custom = new HashMap<>(3);
        custom.put("csu_id", data.csuId);
        custom.put("suit_id", data.getSuitId() == null ? "" : data.getSuitId());
        custom.put("show_estimate_price", showEstimatePrice);
        Map<String, Object> params = new HashMap<>(1);
        params.put("custom", custom);
        return params;
    }

    /**
     * Both a missing suit id and a missing reason become empty text; the csu id goes as given,
     * null included.
     */
    private static Map<String, Object> disabledParams(Long csuId, Long suitId, String disableReason) {
        Map<String, Object> custom = new HashMap<>(3);
        custom.put("csu_id", csuId);
        custom.put("suit_id", suitId == null ? "" : suitId);
        custom.put("reason", disableReason == null ? "" : disableReason);
        Map<String, Object> params = new HashMap<>(1);
        params.put("custom", custom);
        return params;
    }

    /**
     * Unlike the other helpers, this one replaces neither field when it is null.
     */
    private static Map<String, Object> noticeParams(Long csuId, String status) {
        Map<String, Object> custom = new HashMap<>(2);
        custom.put("csu_id", csuId);
        custom.put("status", status);
        Map<String, Object> params = new HashMap<>(1);
        params.put("custom", custom);
        return params;
    }
}
