package com.priratia.xgfe.android.kmall.component.report;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMRedPackage;
import com.priratia.xgfe.android.kmall.repo.http.KMResRedPackageList;
import com.priratia.xgfe.android.kmall.repo.http.KMResUserBanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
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

    /** A discount package put in the cart from its card in a list. */
    public static void reportAddCart(Object obj, long suitId, String cid, String tabName, String requestId,
                                     Long cat1Id, Long cat2Id, String warehouseId) {
        Map<String, Object> params = packageParams(suitId, tabName, requestId, cat1Id, cat2Id);
        customOf(params).put("warehouseId", warehouseId);
        reportClick(obj, "b_pkg_add_cart", cid, params);
    }

    /** A discount package taken out of the cart, one step, from its card. */
    public static void reportReduceCart(Object obj, long suitId, String cid, String tabName, String requestId,
                                        Long cat1Id, Long cat2Id) {
        reportClick(obj, "b_pkg_reduce_cart", cid, packageParams(suitId, tabName, requestId, cat1Id, cat2Id));
    }

    /** A discount package's count set in the count dialog; {@code step} is the change. */
    public static void reportCountChange(Object obj, long suitId, String cid, int step, String tabName, String requestId,
                                         Long cat1Id, Long cat2Id, String warehouseId) {
        Map<String, Object> params = packageParams(suitId, tabName, requestId, cat1Id, cat2Id);
        customOf(params).put("step", step);
        customOf(params).put("warehouseId", warehouseId);
        reportClick(obj, "b_pkg_count_change", cid, params);
    }

    private static Map<String, Object> packageParams(long suitId, String tabName, String requestId, Long cat1Id, Long cat2Id) {
        Map<String, Object> params = buildParams("suit_id", suitId);
        customOf(params).put("tab_name", tabName);
        customOf(params).put("request_id", requestId);
        customOf(params).put("cat1_id", cat1Id);
        customOf(params).put("cat2_id", cat2Id);
        return params;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> customOf(Map<String, Object> params) {
        return (Map<String, Object>) params.get("custom");
    }

    /**
     * A long press on a cart card that asks to delete it (goods csuId, suit suitId; either may be
     * null): the delete dialog's view, with the ids and whether the goods can be bought under
     * "custom", as the cart button reports it. The callers' trailing texts are not sent.
     */
    public static void reportLongClick(Object obj, Long csuId, Long suitId, boolean canBuy, String... extra) {
        reportView(obj, "b_kuailv_fyl5e5a4_mv", "page_shop", deleteParams(csuId, suitId, canBuy));
    }

    /** The same report as {@link #reportLongClick}, under the name the suit's goods card calls. */
    public static void reportDeleteLongClick(Object obj, Long csuId, Long suitId, boolean canBuy, String... extra) {
        reportLongClick(obj, csuId, suitId, canBuy);
    }

    /** The delete dialog's confirm, with the fields of {@link #reportLongClick}. */
    public static void reportDeleteConfirm(Object obj, Long csuId, Long suitId, boolean canBuy, String... extra) {
        reportClick(obj, "b_kuailv_fyl5e5a4_mc", "page_shop", deleteParams(csuId, suitId, canBuy));
    }

    /** The delete dialog's cancel, with the fields of {@link #reportLongClick}. */
    public static void reportDeleteCancel(Object obj, Long csuId, Long suitId, boolean canBuy, String... extra) {
        reportClick(obj, "b_kuailv_5r6c64fd_mc", "page_shop", deleteParams(csuId, suitId, canBuy));
    }

    private static Map<String, Object> deleteParams(Long csuId, Long suitId, boolean canBuy) {
        Map<String, Object> custom = new HashMap<>();
        custom.put("csu_id", csuId == null ? "" : csuId);
        custom.put("suit_id", suitId == null ? "" : suitId);
        custom.put("is_outofstock", canBuy ? 0 : 1);
        Map<String, Object> params = new HashMap<>();
        params.put("custom", custom);
        return params;
    }

    /**
     * A goods card's event with the fields the card passes in order (its cid or bid, goods, index,
     * ids and tags): they go under "custom" as "fields", in that order, under the cid of the page
     * or list that shows the card (the first field when the card is no view or has none).
     */
    public static void report(Object obj, String first, Object... rest) {
        reportClick(obj, "", cardCid(obj, first), cardFields(first, rest));
    }

    /** The card's exposure with its fields in order, as {@link #report(Object, String, Object...)}. */
    public static void reportExposure(Object obj, String first, Object... rest) {
        reportView(obj, "", cardCid(obj, first), cardFields(first, rest));
    }

    private static String cardCid(Object obj, String first) {
        String cid = obj instanceof View ? ReportBuilder.getInstance().getCid((View) obj) : null;
        return TextUtils.isEmpty(cid) ? first : cid;
    }

    private static Map<String, Object> cardFields(String first, Object[] rest) {
        List<Object> fields = new ArrayList<>();
        fields.add(first);
        fields.addAll(Arrays.asList(rest));
        return buildParams("fields", fields);
    }

    /** The name of the list page (of 20 goods) that holds the goods at {@code position}: "1", "2" ... */
    public static String getPageName(int position) {
        return String.valueOf(Math.max(position, 0) / 20 + 1);
    }

    /** The page that obj stands for leaves the screen, under cid (the pair of {@link #reportPageView}). */
    public static void reportPageDisappear(Object obj, String cid) {
        Statistics.getChannel().writePageDisappear(
                AppUtil.generatePageInfoKey(obj), cid);
    }

    /**
     * A coupon popup or dialog seen: its coupons' ids and where it was opened ("home",
     * "new_customer") under "custom", on the home page. The app names no bid for it.
     */
    public static void reportCouponExposure(Object obj, List<KMCoupon> coupons, String source) {
        StatisticsReporter.trackModelView(obj, "b_coupon_popup_mv", "page_csu_list", couponParams(coupons, source));
    }

    /** The same fields as {@link #reportCouponExposure}, sent when the popup's button is tapped. */
    public static void reportCouponClick(Object obj, List<KMCoupon> coupons, String source) {
        StatisticsReporter.trackModelClick(obj, "b_coupon_popup_mc", "page_csu_list", couponParams(coupons, source));
    }

    private static Map<String, Object> couponParams(List<KMCoupon> coupons, String source) {
        List<Long> ids = new ArrayList<>();
        if (coupons != null) {
            for (KMCoupon coupon : coupons) {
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

    /** An order's event on a page: its id, with its status under "custom". */
    public static void report(Object obj, long orderId, int orderStatus, String cid) {
        Map<String, Object> custom = new HashMap<>();
        custom.put("order_status", orderStatus);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("custom", custom);
        reportClick(obj, "", cid, params);
    }

    /**
     * The red-package popup seen: its packages' types under "custom", on the home page. The app
     * names no bid for it.
     */
    public static void reportRedPackageListShow(Object obj, KMResRedPackageList.Data data) {
        List<Integer> types = new ArrayList<>();
        if (data != null && data.redPackageList != null) {
            for (KMRedPackage redPackage : data.redPackageList) {
                if (redPackage != null) {
                    types.add(redPackage.type);
                }
            }
        }
        StatisticsReporter.trackModelView(obj, "b_red_package_popup_mv", "page_csu_list", buildParams("types", types));
    }

    /** The red-package popup's bottom button tapped. */
    public static void reportRedPackageListBottomClick(Object obj) {
        StatisticsReporter.trackModelClick(obj, "b_red_package_popup_button_mc", "page_csu_list", new HashMap<>());
    }

    /** The red-package popup closed by its close button. */
    public static void reportRedPackageListClose(Object obj) {
        StatisticsReporter.trackModelClick(obj, "b_red_package_popup_close_mc", "page_csu_list", new HashMap<>());
    }

    /** A red package of the popup tapped: its type under "custom". */
    public static void reportRedPackageClick(Object obj, KMRedPackage redPackage) {
        StatisticsReporter.trackModelClick(obj, "b_red_package_mc", "page_csu_list", buildParams("type", redPackage.type));
    }

    /** A goods of an order put back in the cart (buy again): the order's id and status, the goods and its count, under "custom". */
    public static void reportAddToCart(Object obj, long orderId, int orderStatus, Long csuId, Integer quantity, String cid) {
        Map<String, Object> params = buildParams("order_id", orderId);
        customOf(params).put("order_status", orderStatus);
        customOf(params).put("csu_id", csuId);
        customOf(params).put("quantity", quantity);
        reportClick(obj, "", cid, params);
    }
}
