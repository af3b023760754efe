/*
 * Prefetches home page data and keeps the answers for five minutes. When the application switch
 * allows it, preloadHomeInfo clears the cache and enqueues five asynchronous requests through
 * PreloadHomeApiRepo. Each request gets a PreloadCallback holding a URL path and the city id read
 * at that moment. On a response the callback emits message 105 with the URL, the parsed body and
 * the city id, then stores the body with a timestamp in the shared map under that path.
 * getPreloadedData looks entries up by the same path strings, and setCityId must run before
 * preloading or the callbacks carry null.
 */
package com.priratia.xgfe.android.kmall.preload;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Callback;
import com.priratia.xgfe.android.kmall.Defaults;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqHomeFeed;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageEmitter;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页预加载工具类
 */
public final class PreloadManager {

    /**
     * When PatchProxy.isSupport matches a method's id, the patched code runs instead and the rest
     * of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-4430908776505889881L);
    }

    /**
     * Replaced from HttpModule on every preloadHomeInfo call, not only at construction.
     */
    public PreloadHomeApiRepo mPreloadHomeApiRepo;

    public String cityId;

    /**
     * Keyed by URL path, such as "/api/home/skin". A later response for the same path overwrites
     * the entry, and expired entries stay until the next preloadHomeInfo clears the map.
     */
    public Map<String, PreloadCacheData> mDataCache;

    public PreloadManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16442212)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16442212);
            return;
        }
        mDataCache = new HashMap<>();
        mPreloadHomeApiRepo = HttpModule.getInstance().preloadHomeApiRepo();
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so exactly one
     * PreloadManager is built, and only when first needed.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final PreloadManager INSTANCE = new PreloadManager();

        public static PreloadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Captures the URL path and city id when the request is enqueued, so a later setCityId does
     * not change what this response reports.
     */
    private static class PreloadCallback implements Callback<ResponseBody> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String url;

        public String cityId;

        public PreloadCallback(String url, String cityId) {
            if (PatchProxy.isSupport(new Object[]{url, cityId}, this, changeQuickRedirect, 639134)) {
                PatchProxy.accessDispatch(new Object[]{url, cityId}, this, changeQuickRedirect, 639134);
                return;
            }
            this.url = url;
            this.cityId = cityId;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, 12489678)) {
                PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, 12489678);
                return;
            }
            try {
                // A missing response or body ends here: nothing is emitted and nothing is cached.
                if (response == null || response.body() == null) {
                    return;
                }
                // The body text is read once into json and reused for both the Gson parse and the
                // org.json copy.
                String json = response.body().string();
                JsonParser jsonParser = new JsonParser();
                // Emitting comes before caching. If the body is not a JSON object, getAsJsonObject
                // throws and neither step happens. If only the org.json parse below fails, the
                // message has already gone out but no cache entry is written.
                MessageEmitter.emitJsonMessage(105, PreloadManager.createPreloadInfo(this.url, this.cityId, jsonParser.parse(json).getAsJsonObject()));
                //缓存数据
                PreloadCacheData cacheData = new PreloadCacheData(System.currentTimeMillis(), new JSONObject(json));
                PreloadManager.getInstance().getCache().put(this.url, cacheData);
            } catch (Exception e) {
                LogUtils2.logError("PreloadCallback onResponse, {0}", e);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            if (PatchProxy.isSupport(new Object[]{call, throwable}, this, changeQuickRedirect, 12876870)) {
                PatchProxy.accessDispatch(new Object[]{call, throwable}, this, changeQuickRedirect, 12876870);
                return;
            }
            // Failures are only logged. The cache was cleared before the request, so
            // getPreloadedData returns null for this URL.
            LogUtils2.logError("PreloadCallback onFailure, {0}", throwable);
        }
    }

    /**
     * Builds the message payload. For example, url "/api/home/skin", city id "10" and a body {...}
     * give {"url":"/api/home/skin","data":{...},"mmpVersion":"10"}, so the city id is stored under
     * the key mmpVersion.
     */
    private static JsonObject createPreloadInfo(String url, String cityId, JsonObject data) {
        if (PatchProxy.isSupport(new Object[]{url, cityId, data}, null, changeQuickRedirect, 9496450)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[]{url, cityId, data}, null, changeQuickRedirect, 9496450);
        }
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("url", url);
            jsonObject.add("data", data);
            jsonObject.addProperty("mmpVersion", cityId);
        } catch (JsonIOException exception) {
            LogUtils2.logError("PreloadManager generatePreloadInfo, {0}", exception);
        }
        return jsonObject;
    }

    public static PreloadManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8558280)) {
            return (PreloadManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8558280);
        }
        return InstanceHolder.getInstance();
    }

    /**
     * 解析返回 feed 预加载的分流策略
     *
     * @return strategy
     */
    private String resolveFeedStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11983045)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11983045);
        }
        // 解析前置请求信息流数据中分流策略
        String strategy = DoubleFeedStrategy.getStrategy();
        // Non VIP users always get "D". For VIP users the A/B result passes through, so "C" stays
        // "C" while "A" has already become "D" inside DoubleFeedStrategy.
        boolean vip = UserManager.getInstance().isVip();
        if (!vip) {
            strategy = "D";
        }
        return strategy;
    }

    /**
     * 信息流预加载
     *
     * @param cityId 城市编码
     */
    private void preloadHomeFeed(String cityId) {
        if (PatchProxy.isSupport(new Object[]{cityId}, this, changeQuickRedirect, 12912609)) {
            PatchProxy.accessDispatch(new Object[]{cityId}, this, changeQuickRedirect, 12912609);
            return;
        }
        // Requests the first page with the resolved strategy. mmpPrefetch is set to 1 on the body,
        // the same value the GET endpoints send as a query parameter.
        KMReqHomeFeed reqHomeFeed = new KMReqHomeFeed(KMResPage.FIRST_PAGE_TAKEN, 0, resolveFeedStrategy(), 0);
        reqHomeFeed.mmpPrefetch = 1;
        // This path key must match what readers pass to getPreloadedData. The other preload
        // methods follow the same pattern with their own paths.
        mPreloadHomeApiRepo.getHomeFeedList(reqHomeFeed).enqueue(new PreloadCallback("/api/home/goods/list/feed", cityId));
    }

    /**
     * 金刚位预加载
     *
     * @param cityId 城市编码
     */
    private void preloadKingKongList(String cityId) {
        if (PatchProxy.isSupport(new Object[]{cityId}, this, changeQuickRedirect, 12651592)) {
            PatchProxy.accessDispatch(new Object[]{cityId}, this, changeQuickRedirect, 12651592);
            return;
        }
        mPreloadHomeApiRepo.getABKingKongList(1).enqueue(new PreloadCallback("/api/home/category/list", cityId));
    }

    /**
     * 一级栏位预加载
     *
     * @param cityId 城市编码
     */
    private void preloadPrimaryBanner(String cityId) {
        if (PatchProxy.isSupport(new Object[]{cityId}, this, changeQuickRedirect, 12276929)) {
            PatchProxy.accessDispatch(new Object[]{cityId}, this, changeQuickRedirect, 12276929);
            return;
        }
        mPreloadHomeApiRepo.getABPrimaryBannerList(1).enqueue(new PreloadCallback("/api/home/middle/show", cityId));
    }

    /**
     * 皮肤预加载
     *
     * @param cityId 城市编码
     */
    private void preloadSkin(String cityId) {
        if (PatchProxy.isSupport(new Object[]{cityId}, this, changeQuickRedirect, 14731804)) {
            PatchProxy.accessDispatch(new Object[]{cityId}, this, changeQuickRedirect, 14731804);
            return;
        }
        // Sends UserManager's isKa value as the ka query parameter, read when the request is
        // enqueued.
        mPreloadHomeApiRepo.getSkinInfo(UserManager.getInstance().isKa(), 1).enqueue(new PreloadCallback("/api/home/skin", cityId));
    }

    /**
     * 二级栏位预加载
     *
     * @param cityId 城市编码
     */
    private void preloadColumnList(String cityId) {
        if (PatchProxy.isSupport(new Object[]{cityId}, this, changeQuickRedirect, 15459136)) {
            PatchProxy.accessDispatch(new Object[]{cityId}, this, changeQuickRedirect, 15459136);
            return;
        }
        mPreloadHomeApiRepo.getHomeColumnList().enqueue(new PreloadCallback("/api/shepherd/shelf/home/column/list", cityId));
    }

    /**
     * 首页接口预加载
     */
    public void preloadHomeInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13906002)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13906002);
            return;
        }
        try {
            boolean isEnabled = KmallApplication.getInstance().isPreloadHomeInfoEnabled();
            LogUtils2.logDebug("请求前置开关：{0}", isEnabled);
            // The application switch gates everything: when it is off, the cache keeps its old
            // entries and no request is sent.
            if (!isEnabled) {
                return;
            }
            // Read once, so all five callbacks report the same city id even if setCityId runs
            // while requests are in flight.
            String cityId = getCityId();
            mPreloadHomeApiRepo = HttpModule.getInstance().preloadHomeApiRepo();
            // Clearing before enqueueing drops entries from an earlier run. The new responses
            // arrive in any order and refill the map one path at a time.
            mDataCache.clear();
            preloadHomeFeed(cityId);
            preloadKingKongList(cityId);
            preloadPrimaryBanner(cityId);
            preloadSkin(cityId);
            preloadColumnList(cityId);
        } catch (Exception e) {
            // An exception from one enqueue stops the later ones in this list, while requests
            // already enqueued still complete.
            LogUtils2.logError("PreloadManager preloadHomeInfo exception, {0}", e);
        }
    }

    public String getCityCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12653945)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12653945);
        }
        String cityId = getCityId();
        // A non-empty city id is formatted by AppUtils2.formatVersion. A null or empty one falls
        // back to Defaults.defaultCode as a string.
        if (!TextUtils.isEmpty(cityId)) {
            return AppUtils2.formatVersion(cityId);
        } else {
            //兜底默认值
            return String.valueOf(Defaults.defaultCode);
        }
    }

    /**
     * 获取城市编码（city_id）
     *
     * @return city_id
     */
    public String getCityId() {
        return cityId;
    }

    /**
     * 获取缓存
     *
     * @return Map<String,PreloadCacheData>
     */
    public Map<String, PreloadCacheData> getCache() {
        return mDataCache;
    }

    public JSONObject getPreloadedData(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 218563)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 218563);
        }
        // Returns null for an empty URL, a missing entry, or data stored 300000 ms or more ago.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        PreloadCacheData cache = mDataCache.get(url);
        if (cache == null) {
            return null;
        }
        long current = System.currentTimeMillis();
        long diff = current - cache.timeStamp;
        // For example, data stored at 1000000 and read at 1299999 gives a diff of 299999 and is
        // returned, but at 1300000 it returns null. Expired entries are not removed, and a clock
        // moved backwards yields a negative diff that still counts as fresh.
        if (diff >= 5 * 60 * 1000) {
            return null;
        }
        return cache.data;
    }

    /**
     * 设置城市编码（city_id）
     *
     * @param cityId 城市编码
     */
    public void setCityId(String cityId) {
        // Takes effect for requests started by the next preloadHomeInfo call, while getCityCode
        // reads it at once.
        this.cityId = cityId;
    }

}
