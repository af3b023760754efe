/*
 * Writes page-view, module-click and module-exposure events to the Statistics default channel,
 * each keyed by a page-info key derived from the object the caller passes. Every event goes
 * through appendCommonParams, which makes sure the params map has a "custom" sub-map holding
 * grid_id, poi_address_id and ka from UserManager, and logs a JSON copy of the event under the
 * AUTO_TEST_STATISTICS tag before it is sent. Banner, payment and notification helpers assemble
 * their own "custom" map and pass it to trackModelClick or trackModelView. All static methods but
 * the three-argument trackPageView first ask PatchProxy whether a runtime patch replaces them, and
 * if so run it and return.
 */
package com.priratia.xgfe.android.kmall.component.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class StatisticsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-6751504744324235865L);
    }

    public static void trackPageView(Object obj, String val_lab){
        if (PatchProxy.isSupport(new Object[]{obj, val_lab}, null, changeQuickRedirect, 14267166)) {
            PatchProxy.accessDispatch(new Object[]{obj, val_lab}, null, changeQuickRedirect, 14267166);
            return;

        }
        // Automatic page-view reporting is turned off for this page key before the manual one is
        // written; val_lab fills the cid slot of appendCommonParams, bid is null and, with no map,
        // the params hold only the common "custom" fields.
        Statistics.disableAutoPV(AppUtil.generatePageInfoKey(obj));
        Statistics.getChannel().writePageView(AppUtil.generatePageInfoKey(obj),val_lab, appendCommonParams(val_lab,null, null));

    }
    /** The same page view, carrying the page's params beside the common "custom" fields. */
    public static void trackPageView(Object obj, String val_lab, Map<String, Object> map){
        // The caller's map is changed in place, since appendCommonParams adds its common fields to
        // the "custom" entry or replaces that entry.
        Statistics.disableAutoPV(AppUtil.generatePageInfoKey(obj));
        Statistics.getChannel().writePageView(AppUtil.generatePageInfoKey(obj),val_lab, appendCommonParams(val_lab,null, map));
    }

    public static void setPageName(Activity activity, String pageName){
        if (PatchProxy.isSupport(new Object[]{activity, pageName}, null, changeQuickRedirect, 7287789)) {
            PatchProxy.accessDispatch(new Object[]{activity, pageName}, null, changeQuickRedirect, 7287789);
            return;

        }
        // A null activity or an empty page name leaves the page settings untouched; otherwise the
        // key gets the channel name "kuailv" and then its page name.
        if(activity!=null && !TextUtils.isEmpty(pageName)){
            String key = AppUtil.generatePageInfoKey(activity);
            Statistics.setDefaultChannelName(key, "kuailv");
            Statistics.resetPageName(key, pageName);
        }
    }

    @android.annotation.SuppressLint({"TypeForceCastDetector"})
    private static void logAutoTestStatistics(String cid, String bid, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{cid, bid, map}, null, changeQuickRedirect, 7110596)) {
            PatchProxy.accessDispatch(new Object[]{cid, bid, map}, null, changeQuickRedirect, 7110596);
            return;

        }
        JSONObject statistics = new JSONObject();
        try {
            statistics.put("val_cid", cid);
            statistics.put("val_bid", bid);

            if (map != null && map.get("custom") != null) {
                // When called from appendCommonParams, "custom" is always a Map here, because a
                // non-Map value is replaced there first.
                Map<String, Object> customMap = (Map<String, Object>) map.get("custom");

                JSONObject params = new JSONObject();
                for (Map.Entry<String, Object> entry : customMap.entrySet()) {
                    if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                        params.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                statistics.put("val_lab", params);
            }
            LogUtils2.logWithTag("AUTO_TEST_STATISTICS", 4, statistics.toString());
        } catch (Exception e) {
            LogUtils2.logError("logForStatisticAutoTest() error: {0}", e);
        }
    }

    /**
     * 点击埋点
     */
    public static void trackModelClick(Object obj, String bid, String cid, Map<String, Object> map){
        if (PatchProxy.isSupport(new Object[]{obj, bid, cid, map}, null, changeQuickRedirect, 817911)) {
            PatchProxy.accessDispatch(new Object[]{obj, bid, cid, map}, null, changeQuickRedirect, 817911);
            return;

        }
        // An empty bid is only logged; the click is still written with it.
        if(TextUtils.isEmpty(bid)){
            LogUtils2.logError("点击埋点{0}缺少bid",cid);
        }
        // Params first gain the common "custom" fields; the library call takes page key, bid,
        // params and then cid.
        Statistics.getChannel().writeModelClick(AppUtil.generatePageInfoKey(obj), bid,appendCommonParams(cid,bid, map),cid);
    }

    /**
     * 曝光埋点
     */
    public static void trackModelView(Object obj, String bid, String cid, Map<String, Object> map){
        if (PatchProxy.isSupport(new Object[]{obj, bid, cid, map}, null, changeQuickRedirect, 13628317)) {
            PatchProxy.accessDispatch(new Object[]{obj, bid, cid, map}, null, changeQuickRedirect, 13628317);
            return;

        }
        // As for clicks, a missing bid does not stop the exposure from being written.
        if(TextUtils.isEmpty(bid)){
            LogUtils2.logError("曝光埋点{0}缺少bid",cid);
        }
        Statistics.getChannel().writeModelView(AppUtil.generatePageInfoKey(obj), bid, appendCommonParams(cid, bid,map),cid);
    }



    /**
     * 埋点参数添加公共参数
     * <p>
     * 添加的通用参数：
     * 1. 网格ID
     * 2. 地址ID
     * 3. ka
     *
     * @param cid cid
     * @param bid bid
     * @param map 参数
     */
    @SuppressLint("TypeForceCastDetector")
    private static Map<String, Object> appendCommonParams(String cid,String bid, @Nullable Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{cid,bid, map}, null, changeQuickRedirect, 13884359)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{cid,bid, map}, null, changeQuickRedirect, 13884359);
        }
        // A null map becomes a new one, so this body never returns null.
        if (map == null) {
            map = new HashMap<>();
        }

        // An existing "custom" Map is changed in place, so the caller's map sees the new fields,
        // and caller values under grid_id, poi_address_id or ka are overwritten.
        if (map.containsKey("custom") && map.get("custom") instanceof Map) {
            // If writing into the caller's map throws, for instance on a map that cannot be
            // modified, the error is logged and the event goes out without the common fields.
            try {
                Map<String, Object> customMap = (Map<String, Object>) map.get("custom");

                customMap.put("grid_id", UserManager.getInstance().getGridId());
                // poi_address_id is sent as a string and ka as "1" or "0"; grid_id is stored as
                // UserManager returns it.
                customMap.put("poi_address_id", String.valueOf(UserManager.getInstance().getPoiAddressId()));
                customMap.put("ka", UserManager.getInstance().isKa() ? "1" : "0");
            } catch (Exception e){
                LogUtils2.getCompositeLogger().logWithThrowable(Logger2.LogLevel.E,e, "埋点拦截器添加grid_id失败");
            }
        } else {
            // With no "custom" key, or one holding a non-Map value, a fresh map with only the
            // common fields takes its place and the old value is lost.
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("grid_id", UserManager.getInstance().getGridId());
            customMap.put("poi_address_id", String.valueOf(UserManager.getInstance().getPoiAddressId()));
            customMap.put("ka", UserManager.getInstance().isKa() ? "1" : "0");
            map.put("custom", customMap);
        }
        // Logging after the fields are added makes the auto-test log show exactly the params that
        // get sent.
        logAutoTestStatistics(cid, bid, map);
        return map;
    }

    @NonNull
    public static Map<String, Object> buildCustomParams(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, null, changeQuickRedirect, 4713019)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{key, value}, null, changeQuickRedirect, 4713019);
        }
        Map<String, Object> custom = new HashMap<>();
        custom.put(key, value);
        Map<String, Object> map = new HashMap<>();
        map.put("custom", custom);
        return map;
    }

    /**
     * 轮播图点击通用上报封装
     *
     * @param obj    obj
     * @param bid    bid
     * @param cid    cid
     * @param order  order
     * @param banner banner 数据
     * @param pos    位置
     */
    public static void trackBannerClick(Object obj, String bid, String cid, int order, KMBanner banner, String pos) {
        if (PatchProxy.isSupport(new Object[]{obj, bid, cid, order, banner, pos}, null, changeQuickRedirect, 8053826)) {
            PatchProxy.accessDispatch(new Object[]{obj,bid,cid,order,banner,pos}, null, changeQuickRedirect, 8053826);
            return;

        }
        // A null category leaves cat1_id out of the click params.
        trackBannerClickWithCategory(obj, bid, cid, order, banner, pos, null);

    }

    public static void trackBannerViewWithCategory(Object obj, String bid, String cid, int order, KMBanner data, String pos, String category2Id) {
        if (PatchProxy.isSupport(new Object[]{obj, bid, cid, order, data, pos,category2Id}, null, changeQuickRedirect, 12684764)) {
            PatchProxy.accessDispatch(new Object[]{obj,bid,cid,order,data,pos,category2Id}, null, changeQuickRedirect, 12684764);
            return;

        }
        // A null banner reports nothing.
        if (data == null) {
            return;
        }
        // The promotion id and csu id both come from the banner link, and all three go into the
        // params; order and pos are sent unchanged as banner_index and banner_pos.
        String promotionId = LinkUtils.parsePromotionId(data.getLink());
        Long csuId = LinkUtils.parseCsuCode(data.getLink());
        Map<String, Object> innerMap = new HashMap<>();
        innerMap.put("promotion_id", promotionId);
        innerMap.put("csu_id", csuId);
        innerMap.put("link", data.getLink());
        innerMap.put("banner_id", data.getId());
        innerMap.put("banner_index", order);
        innerMap.put("banner_pos", pos);
        // The category2Id value is reported under the key cat1_id, and only when it is not empty.
        if (!TextUtils.isEmpty(category2Id)) {
            innerMap.put("cat1_id", category2Id);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("custom", innerMap);
        StatisticsReporter.trackModelView(obj, bid, cid, map);
    }

    public static void trackBannerView(Object obj, String bid, String cid, int order, KMBanner data, String pos) {
        if (PatchProxy.isSupport(new Object[]{obj, bid, cid, order, data, pos}, null, changeQuickRedirect, 7084969)) {
            PatchProxy.accessDispatch(new Object[]{obj,bid,cid,order,data,pos}, null, changeQuickRedirect, 7084969);
            return;

        }
        // Same as trackBannerClick but for exposure: the category is null, so cat1_id is omitted.
        trackBannerViewWithCategory(obj, bid, cid, order, data, pos, null);

    }

    public static void trackBannerClickWithCategory(Object obj, String bid, String cid, int order, KMBanner banner, String pos, String category2Id) {
        if (PatchProxy.isSupport(new Object[]{obj,bid,cid,order,banner,pos,category2Id}, null, changeQuickRedirect, 6551784)) {
            PatchProxy.accessDispatch(new Object[]{obj,bid,cid,order,banner,pos,category2Id}, null, changeQuickRedirect, 6551784);
            return;

        }
        if (banner == null) {
            return;
        }
        // Builds the same params as trackBannerViewWithCategory, but sends them as a click rather
        // than an exposure.
        String promotionId = LinkUtils.parsePromotionId(banner.getLink());
        Long csuId = LinkUtils.parseCsuCode(banner.getLink());
        Map<String, Object> innerMap = new HashMap<>();
        innerMap.put("promotion_id", promotionId);
        innerMap.put("csu_id", csuId);
        innerMap.put("link", banner.getLink());
        innerMap.put("banner_id", banner.getId());
        innerMap.put("banner_index", order);
        innerMap.put("banner_pos", pos);
        if (!TextUtils.isEmpty(category2Id)) {
            innerMap.put("cat1_id", category2Id);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("custom", innerMap);
        StatisticsReporter.trackModelClick(obj, bid, cid, map);
    }



    public static void trackPaySuccess(Object obj,boolean paySuccess, int reportFrom, boolean isPaySDK, boolean isKMPayMTCashier,long reportElapsedTime,String tradeNo, boolean isAndroid,String cashier_session_id){
        // Boolean arguments are boxed as Byte 1 or 0 in the patch argument array.
        if (PatchProxy.isSupport(new Object[]{obj,new Byte(paySuccess ? (byte) 1 : (byte) 0), reportFrom,new Byte(isPaySDK ? (byte) 1 : (byte) 0),new Byte(isKMPayMTCashier ? (byte) 1 : (byte) 0),reportElapsedTime,tradeNo,new Byte(isAndroid ? (byte) 1 : (byte) 0),cashier_session_id}, null, changeQuickRedirect, 6107767)) {
            PatchProxy.accessDispatch(new Object[]{obj,new Byte(paySuccess ? (byte) 1 : (byte) 0), reportFrom,new Byte(isPaySDK ? (byte) 1 : (byte) 0),new Byte(isKMPayMTCashier ? (byte) 1 : (byte) 0),reportElapsedTime,tradeNo,new Byte(isAndroid ? (byte) 1 : (byte) 0),cashier_session_id}, null, changeQuickRedirect, 6107767);
            return;
        }
        // The constant is only the starting capacity; the map holds eight entries and grows as
        // needed.
        final int PAY_MAP_SIZE = 3;
        int pay_status = paySuccess ? 1 : 0;//支付最终结果，1表示成功，0表示失败
        int paysdk = isPaySDK ? 1 : 0;
        int titansCashier = isKMPayMTCashier ? 1 : 0;
        final Map<String, Object> map = new HashMap(PAY_MAP_SIZE);
        map.put("pay_success", pay_status);//支付最终结果
        map.put("source", reportFrom);//来源
        map.put("use_shark", paysdk);
        map.put("titans_cashier", titansCashier);
        map.put("elapsed_time", reportElapsedTime);//支付耗时
        map.put("trade_no", tradeNo);
        map.put("b_cashier_session_id", cashier_session_id);
        map.put("sdk_platform", isAndroid ? "android" : "touch");//调用SDK时的平台
        final Map<String, Object> params = new HashMap<String, Object>(1);
        params.put("custom", map);
        // Sent as an exposure with a fixed bid under cid "page_pay"; booleans go out as 1 or 0
        // except the platform, which is "android" or "touch".
        StatisticsReporter.trackModelView(obj, "b_kuailv_alnaqgcc_mv", "page_pay", params);
    }

    public static void trackPayCashier(Object obj,int reportFrom, boolean isPaySDK, boolean isKMPayMTCashier,String tradeNo, boolean isAndroid,String cashier_session_id){
        if (PatchProxy.isSupport(new Object[]{obj,reportFrom,new Byte(isPaySDK ? (byte) 1 : (byte) 0),new Byte(isKMPayMTCashier ? (byte) 1 : (byte) 0),tradeNo,new Byte(isAndroid ? (byte) 1 : (byte) 0),cashier_session_id}, null, changeQuickRedirect, 16572578)) {
            PatchProxy.accessDispatch(new Object[]{obj, reportFrom,new Byte(isPaySDK ? (byte) 1 : (byte) 0),new Byte(isKMPayMTCashier ? (byte) 1 : (byte) 0),tradeNo,new Byte(isAndroid ? (byte) 1 : (byte) 0),cashier_session_id}, null, changeQuickRedirect, 16572578);
            return;
        }
        // Same fields as trackPaySuccess without pay_success and elapsed_time, sent under a
        // different bid; the capacity constant again only sets the start size for six entries.
        final int PAY_MAP_SIZE = 3;
        int paysdk = isPaySDK ? 1 : 0;
        int titansCashier = isKMPayMTCashier ? 1 : 0;
        final Map<String, Object> map = new HashMap(PAY_MAP_SIZE);
        map.put("source", reportFrom);//来源
        map.put("use_shark", paysdk);
        map.put("titans_cashier", titansCashier);
        map.put("trade_no", tradeNo);
        map.put("b_cashier_session_id", cashier_session_id);
        map.put("sdk_platform", isAndroid ? "android" : "touch");//调用SDK时的平台
        final Map<String, Object> params = new HashMap<String, Object>(1);
        params.put("custom", map);
        StatisticsReporter.trackModelView(obj, "b_kuailv_n2yz19bc_mv", "page_pay", params);
    }

    public static void reportNotificationPermission(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 14882924)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 14882924);
            return;

        }
        // The permission state is read on the calling thread and captured by the task, which runs
        // on a new single-thread executor from Jarvis for each call.
        boolean currentEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        Jarvis.newSingleThreadExecutor("reportNotificationPermission").execute(new Runnable() {
            @Override
            public void run() {
                int status = currentEnabled ? 1 : 0;
                Map<String, String> map = new HashMap<>();
                map.put("status", String.valueOf(status));
                SharedPreferences preferences = AppModule.getKmallPreferences();
                // The stored state defaults to true, so on the first report is_change is "true"
                // only if notifications are off.
                boolean lastOpen = preferences.getBoolean("Notifacation_Push_Status", true);
                map.put("is_change", String.valueOf(currentEnabled != lastOpen));
                // Saving the current state lets the next call compare against it; apply writes it
                // asynchronously.
                preferences.edit().putBoolean("Notifacation_Push_Status", currentEnabled).apply();
                Map<String, Object> params = new HashMap<>();
                params.put("custom", map);
                // The inner map is typed Map<String, String>, yet appendCommonParams adds its
                // common fields to it through an unchecked cast, which type erasure allows; the
                // context is used as the page object for a click under cid "page_launch".
                StatisticsReporter.trackModelClick(context, "b_xt0pc0d2", "page_launch", params);
            }
        });


    }
}
