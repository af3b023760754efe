package com.priratia.xgfe.android.kmall.component.report;

import android.support.annotation.NonNull;

import com.priratia.xgfe.android.kmall.repo.http.KMResUserBanner;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages' short report calls: clicks, views (exposures) and page views, each written through
 * {@link StatisticsReporter}, which adds the common "custom" fields. ReportUtils and ReportManager
 * are the same calls under the names other pages import.
 */
public class ReportHelper {

    protected ReportHelper() {
    }

    public static void reportClick(Object obj, String bid, String cid, Map<String, Object> params) {
        StatisticsReporter.trackModelClick(obj, bid, cid, params);
    }

    public static void click(Object obj, String bid, String cid, Map<String, Object> params) {
        StatisticsReporter.trackModelClick(obj, bid, cid, params);
    }

    public static void moduleClick(Object obj, String bid, String cid, Map<String, Object> params) {
        StatisticsReporter.trackModelClick(obj, bid, cid, params);
    }

    public static void reportModuleClick(Object obj, String bid, String cid, Map<String, Object> params) {
        StatisticsReporter.trackModelClick(obj, bid, cid, params);
    }

    public static void report(Object obj, String bid, String cid, Map<String, Object> params) {
        StatisticsReporter.trackModelClick(obj, bid, cid, params);
    }

    public static void reportView(Object obj, String bid, String cid, Map<String, Object> params) {
        StatisticsReporter.trackModelView(obj, bid, cid, params);
    }

    public static void reportExposure(Object obj, String bid, String cid, Map<String, Object> params) {
        StatisticsReporter.trackModelView(obj, bid, cid, params);
    }

    public static void exposure(Object obj, String bid, String cid, Map<String, Object> params) {
        StatisticsReporter.trackModelView(obj, bid, cid, params);
    }

    public static void expose(Object obj, String bid, String cid, Map<String, Object> params) {
        StatisticsReporter.trackModelView(obj, bid, cid, params);
    }

    public static void moduleView(Object obj, String bid, String cid, Map<String, Object> params) {
        StatisticsReporter.trackModelView(obj, bid, cid, params);
    }

    public static void reportModuleView(Object obj, String bid, String cid, Map<String, Object> params) {
        StatisticsReporter.trackModelView(obj, bid, cid, params);
    }

    /**
     * The page view of the page that obj stands for, under cid.
     */
    public static void reportPageView(Object obj, String cid) {
        StatisticsReporter.trackPageView(obj, cid);
    }

    public static void pageView(Object obj, String cid) {
        StatisticsReporter.trackPageView(obj, cid);
    }

    /**
     * The page view with the page's own params (see {@link #buildParams}).
     */
    public static void reportPage(Object obj, String cid, Map<String, Object> params) {
        StatisticsReporter.trackPageView(obj, cid, params);
    }

    public static void pageView(Object obj, String cid, Map<String, Object> params) {
        StatisticsReporter.trackPageView(obj, cid, params);
    }

    /**
     * Report params holding one custom field: {"custom": {key: value}}.
     */
    @NonNull
    public static Map<String, Object> buildParams(String key, Object value) {
        return StatisticsReporter.buildCustomParams(key, value);
    }

    @NonNull
    public static Map<String, Object> buildParam(String key, Object value) {
        return StatisticsReporter.buildCustomParams(key, value);
    }

    @NonNull
    public static Map<String, Object> buildMap(String key, Object value) {
        return StatisticsReporter.buildCustomParams(key, value);
    }

    @NonNull
    public static Map<String, Object> custom(String key, Object value) {
        return StatisticsReporter.buildCustomParams(key, value);
    }

    /** A tap on the cart's store address (page_shop). */
    public static void reportPoiAddressClick() {
        reportClick(null, "b_kuailv_poi_address_mc", "page_shop", null);
    }

    /** The cart's store address shown (page_shop). */
    public static void reportPoiAddressView() {
        reportView(null, "b_kuailv_poi_address_mv", "page_shop", null);
    }

    /**
     * A user centre banner shown at position order: its id, link and position under "custom", as
     * {@link StatisticsReporter#trackBannerView} sends the home banners. A null banner sends nothing.
     */
    public static void bannerView(Object obj, String bid, String cid, int order, KMResUserBanner.UserBanner banner, String pos) {
        if (banner != null) {
            StatisticsReporter.trackModelView(obj, bid, cid, bannerParams(order, banner, pos));
        }
    }

    /** The same banner fields as {@link #bannerView}, sent as a click. */
    public static void bannerClick(Object obj, String bid, String cid, int order, KMResUserBanner.UserBanner banner, String pos) {
        if (banner != null) {
            StatisticsReporter.trackModelClick(obj, bid, cid, bannerParams(order, banner, pos));
        }
    }

    private static Map<String, Object> bannerParams(int order, KMResUserBanner.UserBanner banner, String pos) {
        Map<String, Object> custom = new HashMap<>();
        custom.put("link", banner.link);
        custom.put("banner_id", banner.id);
        custom.put("banner_index", order);
        custom.put("banner_pos", pos);
        Map<String, Object> params = new HashMap<>();
        params.put("custom", custom);
        return params;
    }

    /** The page that obj stands for leaves the screen, under cid (the pair of {@link #reportPageView}). */
    public static void reportPageDisappear(Object obj, String cid) {
        com.meituan.android.common.statistics.Statistics.getChannel().writePageDisappear(
                com.meituan.android.common.statistics.utils.AppUtil.generatePageInfoKey(obj), cid);
    }

    /**
     * A coupon popup or dialog seen: its coupons' ids and where it was opened ("home",
     * "new_customer") under "custom", on the home page. The app names no bid for it.
     */
    public static void reportCouponExposure(Object obj, java.util.List<com.priratia.xgfe.android.kmall.repo.http.KMCoupon> coupons, String source) {
        StatisticsReporter.trackModelView(obj, "b_coupon_popup_mv", "page_csu_list", couponParams(coupons, source));
    }

    /** The same fields as {@link #reportCouponExposure}, sent when the popup's button is tapped. */
    public static void reportCouponClick(Object obj, java.util.List<com.priratia.xgfe.android.kmall.repo.http.KMCoupon> coupons, String source) {
        StatisticsReporter.trackModelClick(obj, "b_coupon_popup_mc", "page_csu_list", couponParams(coupons, source));
    }

    private static Map<String, Object> couponParams(java.util.List<com.priratia.xgfe.android.kmall.repo.http.KMCoupon> coupons, String source) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        if (coupons != null) {
            for (com.priratia.xgfe.android.kmall.repo.http.KMCoupon coupon : coupons) {
                if (coupon != null) {
                    ids.add(coupon.getId());
                }
            }
        }
        Map<String, Object> custom = new HashMap<>();
        custom.put("coupon_ids", ids);
        custom.put("source", source);
        Map<String, Object> params = new HashMap<>();
        params.put("custom", custom);
        return params;
    }
}
