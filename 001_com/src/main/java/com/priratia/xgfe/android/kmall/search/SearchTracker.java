package com.priratia.xgfe.android.kmall.search;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.Map;

/**
 * The reports of a goods card's group ("same goods") and compare-price entries in the lists.
 */
public final class SearchTracker {

    private SearchTracker() {
    }

    /** The group entry of goods {@code csuCode} shown. */
    public static void trackGroupExpose(Object card, String cid, Object groupId, long csuCode, int csuIndex) {
        ReportHelper.reportView(card, "b_goods_group_entry_mv", cid, params(groupId, csuCode, csuIndex));
    }

    /** The group entry of goods {@code csuCode} tapped. */
    public static void trackGroupClick(Object card, String cid, Object groupId, long csuCode, int csuIndex) {
        ReportHelper.reportClick(card, "b_goods_group_entry_mc", cid, params(groupId, csuCode, csuIndex));
    }

    /** The compare-price block of goods {@code csuCode} shown. */
    public static void trackCompareExpose(Object card, String cid, Object groupId, long csuCode, int csuIndex) {
        ReportHelper.reportView(card, "b_goods_compare_mv", cid, params(groupId, csuCode, csuIndex));
    }

    /** One goods of the compare-price block shown. */
    @SuppressWarnings("unchecked")
    public static void trackCompareItemExpose(Object card, String cid, Object groupId, long csuCode, int csuIndex,
                                              KMGoodsCard.ComparePriceGoodsItem item) {
        Map<String, Object> params = params(groupId, csuCode, csuIndex);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("compare_csu_id", item.csuCode);
        custom.put("compare_csu_index", item.csuIndex);
        ReportHelper.reportView(card, "b_goods_compare_item_mv", cid, params);
    }

    /** The banner's image and video events: their ids are in no file, so they go out with none (the cid and values only). */
    private static final String NO_BID = "";

    /** The video of a compare card's banner paused or finished after {@code playedTime} of {@code playDuration}. */
    @SuppressWarnings("unchecked")
    public static void reportVideoPlay(Object card, String cid, long groupId, long csuCode, int csuIndex,
                                       int playedTime, int playDuration) {
        Map<String, Object> params = params(groupId, csuCode, csuIndex);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("play_time", playedTime);
        custom.put("duration", playDuration);
        ReportHelper.reportClick(card, NO_BID, cid, params);
    }

    /** The video of a compare card's banner played to its end. */
    public static void reportVideoComplete(Object card, String cid, long groupId, long csuCode, int csuIndex) {
        ReportHelper.reportView(card, NO_BID, cid, params(groupId, csuCode, csuIndex));
    }

    /** The video page of a compare card's banner shown. */
    public static void reportVideoExposure(Object card, String cid, long groupId, long csuCode, int csuIndex,
                                           String tabName) {
        ReportHelper.reportView(card, NO_BID, cid, tabParams(groupId, csuCode, csuIndex, tabName));
    }

    /** A page of a compare card's banner shown. */
    public static void reportImageExposure(Object card, String cid, long groupId, long csuCode, int csuIndex,
                                           String tabName) {
        ReportHelper.reportView(card, NO_BID, cid, tabParams(groupId, csuCode, csuIndex, tabName));
    }

    /** An image of a compare card's banner tapped. */
    public static void reportImageClick(Object card, String cid, long groupId, long csuCode, int csuIndex,
                                        String tabName) {
        ReportHelper.reportClick(card, NO_BID, cid, tabParams(groupId, csuCode, csuIndex, tabName));
    }

    /** The compare dialog of a goods group opened from the card of goods {@code csuCode}. */
    public static void trackCompareDialogShow(Object dialog, String cid, long groupId, int csuIndex, Long csuCode) {
        ReportHelper.reportView(dialog, NO_BID, cid, params(groupId, csuCode == null ? 0 : csuCode, csuIndex));
    }

    /** A spec tab of the compare dialog shown. */
    public static void trackSpecTabShow(Object dialog, String cid, long groupId, long csuCode, int csuIndex, String tabName) {
        ReportHelper.reportView(dialog, NO_BID, cid, tabParams(groupId, csuCode, csuIndex, tabName));
    }

    /** A spec tab of the compare dialog chosen. */
    public static void trackSpecTabClick(Object dialog, String cid, long groupId, long csuCode, int csuIndex, String tabName) {
        ReportHelper.reportClick(dialog, NO_BID, cid, tabParams(groupId, csuCode, csuIndex, tabName));
    }

    /** A goods of the compare dialog shown. */
    public static void reportGoodsExposure(Object view, KMGoodsCard.CsuGoodsCard goods) {
        ReportHelper.reportView(view, NO_BID, goods.cid, goodsParams(goods));
    }

    /** A goods of the compare dialog tapped: its detail opens. */
    public static void reportGoodsClick(Object view, KMGoodsCard.CsuGoodsCard goods) {
        ReportHelper.reportClick(view, NO_BID, goods.cid, goodsParams(goods));
    }

    /** A goods of the compare dialog added to the cart. */
    public static void reportCartAdd(Object view, KMGoodsCard.CsuGoodsCard goods) {
        ReportHelper.reportClick(view, NO_BID, goods.cid, goodsParams(goods));
    }

    /** A goods of the compare dialog taken out of the cart. */
    public static void reportCartReduce(Object view, KMGoodsCard.CsuGoodsCard goods) {
        ReportHelper.reportClick(view, NO_BID, goods.cid, goodsParams(goods));
    }

    /** The cart count of a goods of the compare dialog set to {@code count}. */
    @SuppressWarnings("unchecked")
    public static void reportCartQuantityChange(Object view, int count, KMGoodsCard.CsuGoodsCard goods) {
        Map<String, Object> params = goodsParams(goods);
        ((Map<String, Object>) params.get("custom")).put("count", count);
        ReportHelper.reportClick(view, NO_BID, goods.cid, params);
    }

    /** The arrival notice (business type 1) of a goods of the compare dialog shown. */
    public static void reportSubscribeExposureType1(Object view, KMGoodsCard.CsuGoodsCard goods) {
        ReportHelper.reportView(view, NO_BID, goods.cid, subscribeParams(goods, 1));
    }

    /** The price notice (business type 2) of a goods of the compare dialog shown. */
    public static void reportSubscribeExposureType2(Object view, KMGoodsCard.CsuGoodsCard goods) {
        ReportHelper.reportView(view, NO_BID, goods.cid, subscribeParams(goods, 2));
    }

    /** The arrival notice (business type 1) of a goods of the compare dialog subscribed. */
    public static void reportSubscribeActionType1(Object view, KMGoodsCard.CsuGoodsCard goods) {
        ReportHelper.reportClick(view, NO_BID, goods.cid, subscribeParams(goods, 1));
    }

    /** The price notice (business type 2) of a goods of the compare dialog subscribed. */
    public static void reportSubscribeActionType2(Object view, KMGoodsCard.CsuGoodsCard goods) {
        ReportHelper.reportClick(view, NO_BID, goods.cid, subscribeParams(goods, 2));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> subscribeParams(KMGoodsCard.CsuGoodsCard goods, int businessType) {
        Map<String, Object> params = goodsParams(goods);
        ((Map<String, Object>) params.get("custom")).put("business_type", businessType);
        return params;
    }

    /** A goods of the compare dialog: its group, itself, its place, the card's place and tabs. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> goodsParams(KMGoodsCard.CsuGoodsCard goods) {
        Map<String, Object> params = params(goods.groupId, goods.csuCode, goods.csuIndex);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("index", goods.index);
        custom.put("tab_name", goods.tabName);
        custom.put("tab_title", goods.tabTitle);
        custom.put("request_id", goods.requestId);
        return params;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> tabParams(long groupId, long csuCode, int csuIndex, String tabName) {
        Map<String, Object> params = params(groupId, csuCode, csuIndex);
        ((Map<String, Object>) params.get("custom")).put("tab_name", tabName);
        return params;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> params(Object groupId, long csuCode, int csuIndex) {
        Map<String, Object> params = ReportHelper.buildParams("group_id", groupId);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("csu_id", csuCode);
        custom.put("csu_index", csuIndex);
        return params;
    }
}
