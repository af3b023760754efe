package com.priratia.xgfe.android.kmall.component.report;

import android.view.View;

import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;

import java.util.Map;

/**
 * The same report calls as {@link ReportHelper}, under the name some pages import, and the seller
 * row's reports (the goods cards' seller views).
 */
public final class ReportUtils extends ReportHelper {

    private ReportUtils() {
    }

    /** A tap on the seller row of {@code info}, the {@code index}-th goods of the page {@code cid}. */
    public static void reportSellerClick(Object obj, String cid, KMSellerInfo info, long index, String bid, String category) {
        reportClick(obj, bid, cid, sellerParams(info, index, category));
    }

    /** A tap on the seller row's action button. */
    public static void reportActionClick(Object obj, String cid, KMSellerInfo info, long index, String bid, String category) {
        Map<String, Object> params = sellerParams(info, index, category);
        customOf(params).put("action", info.action);
        reportClick(obj, bid, cid, params);
    }

    /** The seller row of {@code info} shown. */
    public static void reportSellerExposure(Object obj, String cid, KMSellerInfo info, long index, String bid, String category) {
        reportExposure(obj, bid, cid, sellerParams(info, index, category));
    }

    /** A self-operated seller's row shown. */
    public static void reportSelfOperatedExposure(Object obj, String cid, long index) {
        reportExposure(obj, "", cid, buildParams("index", index));
    }

    /** A self-operated seller's own link opened from its row. */
    public static void reportOpenUrl(Object obj, String cid, long index) {
        reportClick(obj, "", cid, buildParams("index", index));
    }

    private static Map<String, Object> sellerParams(KMSellerInfo info, long index, String category) {
        Map<String, Object> params = buildParams("seller_id", info.sellerId);
        customOf(params).put("index", index);
        customOf(params).put("category", category);
        customOf(params).put("promotion", info.getShowPromotion());
        return params;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> customOf(Map<String, Object> params) {
        return (Map<String, Object>) params.get("custom");
    }
    /** The exposure of a view under the cid and category ids that its page or list binds to it. */
    public static void reportExposure(View view) {
        reportView(view, "", ReportBuilder.getInstance().getCid(view), viewParams(view));
    }

    /** A changed sort of a list, {@code sortType} the sort now chosen, under the view's bound cid. */
    public static void reportSortChanged(View view, String sortType) {
        Map<String, Object> params = viewParams(view);
        customOf(params).put("sort_type", sortType);
        reportClick(view, "", ReportBuilder.getInstance().getCid(view), params);
    }

    private static Map<String, Object> viewParams(View view) {
        Map<String, Object> params = buildParams("cat1_id", ReportBuilder.getInstance().getCat1Id(view, null));
        customOf(params).put("cat2_id", ReportBuilder.getInstance().getCat2Id(view, null));
        return params;
    }
}
