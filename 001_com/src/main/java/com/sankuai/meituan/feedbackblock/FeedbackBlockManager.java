/*
 * Builds the feedback-block monitoring modules, holds their remote switches and routes page events
 * to them. init creates the static instance, and initMonitors registers a remote-config callback.
 * Then, only if the stored enable flag is true, it loads every remoteConfig field from local
 * storage and builds the sampler, reporter, one-thread scheduler, page event listener,
 * background-to-foreground tracker and blank-page monitor. Each config delivery overwrites
 * remoteConfig and writes the same values to storage, so the next start begins from the last
 * delivery. The static entry points read the static instance and skip it, or return false, before
 * init. A shared holder lets homepage data be reported by whichever consumer claims it first.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.StringSerializer;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.paladin.b;
import com.meituan.metrics.feedbackblock.FeedbackBlockRfMonitor;
import com.meituan.metrics.ConfigStorageRegistry;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.feedbackblock.bg2fg.BgToFgTracker;
import com.sankuai.meituan.feedbackblock.blank.PageBlankMonitor;
import com.sankuai.meituan.feedbackblock.pagemonitor.PageMonitor;
import com.sankuai.meituan.feedbackblock.snapshot.SnapshotReporter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackBlockManager {

    /**
     * Log tag shared with FeedbackReporter and FeedbackUtils.
     */
    static final String TAG = "FeedbackBlock";

    /**
     * Remote config key: the callback is registered and its cache read under it, and both
     * ConfigStorageRegistry calls receive it.
     */
    private static final String KEY_HORN = "feedback_block_mt";

    /**
     * Field names in the pushed config JSON. Most are also the storage key for the same flag, but
     * the top-level enable value is stored as feedback_block_enable, and this key and
     * KEY_WEB_TIMER_CHECK are also read inside the white-screen snapshot object.
     */
    static final String KEY_ENABLE = "enable";
    static final String KEY_HOMEPAGE_NEGATIVE_EXP = "homepageNegativeExp";
    static final String KEY_NOTIFY_PAGE_EXIT = "notifyPageExit";
    static final String KEY_HOMEPAGE_DATA_CACHE = "homepageDataCache";
    static final String KEY_SUPPORT_FOR_KNB = "supportForKNB";
    static final String KEY_HOMEPAGE_RF = "homepage_rf";
    static final String KEY_STABILITY_NEGATIVE_EXP = "stabilityNegativeExp";
    static final String KEY_REPORT_NEXT_PAGE = "reportNextPage";
    static final String KEY_ENABLE_CUSTOM_ARRIVE = "enableCustomArrive";
    static final String KEY_ERROR_ANALYSIS_DATA = "errorAnalysisData";
    static final String KEY_WEB_ARRIVAL_END = "webArrivalEnd";
    static final String KEY_REPORT_BLANK_COST = "reportBlankCost";
    static final String KEY_CORRECT_BG_EXIT = "correctBgExit";
    static final String KEY_REPORT_DSP_COLD_LAUNCH = "reportDspColdLaunch";
    static final String KEY_WHITE_SCREEN_SNAPSHOT = "whiteScreenSnapshot";
    static final String KEY_WEB_TIMER_CHECK = "webTimerCheck";
    static final String KEY_CORRECT_WEB_BLANK = "correctWebBlank";
    static final String KEY_ENABLE_EXTRA_EXIT_REASONS = "enableExtraExitReasons";
    /**
     * Static, so flags loaded by one init or delivery are visible to all code in the package,
     * FeedbackUtils included.
     */
    static final RemoteConfig2 remoteConfig;
    /**
     * Its consumed flag means only the first of reportHomepageDataInHolder or reportHomePageWithRF
     * to run can report the held data.
     */
    private static final HomepageDataHolder homepageDataHolder;

    static {
        b.c(6023479887227402337L);
        homepageDataHolder = new HomepageDataHolder();
        remoteConfig = new RemoteConfig2();
    }

    /**
     * Set by init and read through a local copy by the static entry points; null before init.
     * Calling init again builds a fresh instance and runs initMonitors again.
     */
    private static FeedbackBlockManager sInstance;

    private PageLoadFailedProvider pageLoadFailedProvider;
    private Context context;
    private ScheduledExecutorService scheduler;
    private FeedbackBlockSampler sampler;
    private FeedbackReporter reporter;
    private PageEventListener pageEventListener;
    /**
     * Volatile because notifyPageStatus and dispatchPageExit copy it into a local on threads that
     * may differ from the one running initMonitors. It is assigned only after initialize, so a
     * reader that sees it non-null sees an initialized monitor.
     */
    private volatile PageBlankMonitor blankMonitor;
    private BgToFgTracker bgToFgMonitor;

    private FeedbackBlockManager(Context context, PageLoadFailedProvider pageLoadFailedProvider) {
        this.context = context;
        this.pageLoadFailedProvider = pageLoadFailedProvider;
    }

    /**
     * The page event listener gets the status even when params is null, but the blank monitor only
     * with non-null params. Both stay null unless initMonitors ran with monitoring enabled.
     */
    private void notifyPageStatus(Activity activity, WebFSPStatusParams webFSPStatusParams) {
        if (pageEventListener != null) {
            pageEventListener.onWebFspStatus(activity, webFSPStatusParams);
        }
        PageBlankMonitor blankMonitor = this.blankMonitor;
        if (blankMonitor != null && webFSPStatusParams != null) {
            blankMonitor.onWebFspStatus(activity, webFSPStatusParams);
        }
    }

    /**
     * 页面状态变化回调
     */
    public static void dispatchPageStatus(Activity activity, WebFSPStatusParams webFSPStatusParams) {
        // Read once into a local so a concurrent init cannot swap the instance between the null
        // check and the call. WebFSPStatusDispatcher gets the status whether or not init has run.
        FeedbackBlockManager instance = sInstance;
        if (instance != null) {
            instance.notifyPageStatus(activity, webFSPStatusParams);
        }
        WebFSPStatusDispatcher.getInstance().dispatchStatus(webFSPStatusParams);
    }

    /**
     * Keeps only numeric values, widened to double; strings, booleans and nested objects are
     * dropped. For example {"a":0.5,"b":"0.3"} gives {a=0.5}. Null input gives an immutable empty
     * map. Otherwise the result is a new HashMap holding whatever was added before any exception.
     */
    private static Map<String, Double> jsonToDoubleMap(@Nullable JSONObject pages) {
        if (pages == null) {
            return Collections.emptyMap();
        }
        Map<String, Double> map = new HashMap<>();
        try {
            Iterator<String> iterator = pages.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = pages.opt(key);
                if (value instanceof Number) {
                    double doubleValue = ((Number) value).doubleValue();
                    map.put(key, doubleValue);
                }
            }
        } catch (Exception e) {
            XLog.d(TAG, "convertJsonToMap error", e);
        }
        return map;
    }

    /**
     * homepageRF is read after initMonitors has loaded the stored flags. When monitoring is
     * disabled it stays false unless a delivery already set it, so the holder is consumed here and
     * reportHomePageWithRF can no longer report its data.
     */
    public static void init(Context context, PageLoadFailedProvider pageLoadFailedProvider) {
        XLog.d(TAG, "init:  context=", context, " pageLoadFailedProvider=", pageLoadFailedProvider);
        sInstance = new FeedbackBlockManager(context, pageLoadFailedProvider);
        sInstance.initMonitors();

        //首页使用RF替换, 不需要再缓存首页数据并上报
        if (!remoteConfig.homepageRF) {
            sInstance.reportHomepageDataInHolder();
        }
    }

    /**
     * False before init or when monitoring was off at start-up, since the sampler is created only
     * past the enable check in initMonitors.
     */
    static boolean isFeedbackBlockSample() {
        FeedbackBlockManager instance = sInstance;
        if (instance != null && instance.sampler != null) {
            return instance.sampler.isFeedbackBlockSample();
        }
        return false;
    }

    /**
     * Ignores failed or empty deliveries, then stores the enable switch, applies the sample rate
     * and overwrites and persists every remoteConfig field. A missing key becomes false,
     * sampleRate 0 or DISABLED, so a delivery that omits a flag turns it off. Only the JSON parse
     * can throw JSONException here, so malformed input is logged and changes nothing. Turning
     * enable on only writes storage: modules are built at the next initMonitors, while an existing
     * sampler is reconfigured at once.
     */
    private void onConfigChanged(boolean status, String s) {
        XLog.d(TAG, "onChanged ", status, s);
        if (!status || TextUtils.isEmpty(s)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            boolean enabled = jsonObject.optBoolean(KEY_ENABLE, false);
            CIPStorageCenter storage = CIPStorageCenter.instance(context, "feedback_block");
            ConfigStorageRegistry.getInstance().putStorage(context, "feedback_block", 2, KEY_HORN);
            // 反卡顿监控开关
            storage.setBoolean("feedback_block_enable", enabled);

            // With no sampler, because monitoring was off at start-up, the rate goes to the static
            // setter with the context instead.
            double sampleRate = jsonObject.optDouble("sampleRate", 0);
            if (this.sampler != null) {
                this.sampler.configure(enabled, sampleRate);
            } else {
                FeedbackBlockSampler.setSampleRate(context, sampleRate);
            }

            remoteConfig.homepageNegativeExp = jsonObject.optBoolean(KEY_HOMEPAGE_NEGATIVE_EXP, false);
            remoteConfig.notifyPageExit = jsonObject.optBoolean(KEY_NOTIFY_PAGE_EXIT, false);
            remoteConfig.homepageDataCache = jsonObject.optBoolean(KEY_HOMEPAGE_DATA_CACHE, false);
            remoteConfig.supportForKNB = jsonObject.optBoolean(KEY_SUPPORT_FOR_KNB, false);
            remoteConfig.homepageRF = jsonObject.optBoolean(KEY_HOMEPAGE_RF, false);
            remoteConfig.stabilityNegativeExp = jsonObject.optBoolean(KEY_STABILITY_NEGATIVE_EXP, false);
            remoteConfig.reportNextPage = jsonObject.optBoolean(KEY_REPORT_NEXT_PAGE, false);
            remoteConfig.enableCustomArrive = jsonObject.optBoolean(KEY_ENABLE_CUSTOM_ARRIVE, false);
            remoteConfig.errorAnalysisData = jsonObject.optBoolean(KEY_ERROR_ANALYSIS_DATA, false);
            remoteConfig.webArrivalEnd = jsonObject.optBoolean(KEY_WEB_ARRIVAL_END, false);
            remoteConfig.reportBlankCost = jsonObject.optBoolean(KEY_REPORT_BLANK_COST, false);
            remoteConfig.correctBgExit = jsonObject.optBoolean(KEY_CORRECT_BG_EXIT, false);
            remoteConfig.reportDspColdLaunch = jsonObject.optBoolean(KEY_REPORT_DSP_COLD_LAUNCH, false);
            // A nested object, not a boolean; parseWhiteScreenConfig turns it into a
            // PagesSampleConfig.
            remoteConfig.whiteScreenSnapshot = parseWhiteScreenConfig(jsonObject, KEY_WHITE_SCREEN_SNAPSHOT);
            remoteConfig.correctWebBlank = jsonObject.optBoolean(KEY_CORRECT_WEB_BLANK, false);
            remoteConfig.enableExtraExitReasons = jsonObject.optBoolean(KEY_ENABLE_EXTRA_EXIT_REASONS, false);

            storage.setBoolean(KEY_HOMEPAGE_NEGATIVE_EXP, remoteConfig.homepageNegativeExp);
            storage.setBoolean(KEY_NOTIFY_PAGE_EXIT, remoteConfig.notifyPageExit);
            storage.setBoolean(KEY_HOMEPAGE_DATA_CACHE, remoteConfig.homepageDataCache);
            storage.setBoolean(KEY_SUPPORT_FOR_KNB, remoteConfig.supportForKNB);
            storage.setBoolean(KEY_HOMEPAGE_RF, remoteConfig.homepageRF);
            storage.setBoolean(KEY_STABILITY_NEGATIVE_EXP, remoteConfig.stabilityNegativeExp);
            storage.setBoolean(KEY_REPORT_NEXT_PAGE, remoteConfig.reportNextPage);
            storage.setBoolean(KEY_ENABLE_CUSTOM_ARRIVE, remoteConfig.enableCustomArrive);
            storage.setBoolean(KEY_ERROR_ANALYSIS_DATA, remoteConfig.errorAnalysisData);
            storage.setBoolean(KEY_WEB_ARRIVAL_END, remoteConfig.webArrivalEnd);
            storage.setBoolean(KEY_REPORT_BLANK_COST, remoteConfig.reportBlankCost);
            storage.setBoolean(KEY_CORRECT_BG_EXIT, remoteConfig.correctBgExit);
            storage.setBoolean(KEY_REPORT_DSP_COLD_LAUNCH, remoteConfig.reportDspColdLaunch);
            // Stored as a JSON string through PagesSampleConfig.SERIALIZER, which
            // readSnapshotConfig uses to read it back at the next start.
            storage.setObject(KEY_WHITE_SCREEN_SNAPSHOT, remoteConfig.whiteScreenSnapshot,
                    PagesSampleConfig.SERIALIZER);
            storage.setBoolean(KEY_CORRECT_WEB_BLANK, remoteConfig.correctWebBlank);
            storage.setBoolean(KEY_ENABLE_EXTRA_EXIT_REASONS, remoteConfig.enableExtraExitReasons);
        } catch (JSONException e) {
            XLog.d(TAG, "hornCallback error", e);
        }
    }

    /**
     * Unlike notifyPageStatus, both targets receive the activity, and each is skipped only while
     * it is still null.
     */
    private void dispatchPageExit(@NonNull Activity activity) {
        if (pageEventListener != null) {
            pageEventListener.onActivityExit(activity);
        }
        PageBlankMonitor blankMonitor = this.blankMonitor;
        if (blankMonitor != null) {
            blankMonitor.onActivityExit(activity);
        }
    }

    /**
     * 页面退出
     */
    @UiThread
    public static void onPageExit(@NonNull Activity activity) {
        // Checked first, so with notifyPageExit off no listener sees exits even after init. The
        // null check stays because @NonNull is not enforced at runtime.
        if (!remoteConfig.notifyPageExit) {
            return;
        }
        if (activity == null) {
            XLog.d(TAG, "onPageExit activity is null");
            return;
        }

        FeedbackBlockManager instance = sInstance;
        if (instance != null) {
            instance.dispatchPageExit(activity);
        }
    }

    /**
     * One-shot container: consumed goes from false to true once and never back. clear empties data
     * only after that, so data is not dropped before someone has claimed it.
     */
    private static class HomepageDataHolder {
        Map<String, Object> data = null;
        long loadTime = 0;
        volatile boolean consumed = false;

        void clear() {
            if (!consumed) {
                return;
            }
            data = null;
            loadTime = 0;
        }

        /**
         * 标记为消费
         *
         * @return 是否成功
         */
        boolean tryConsume() {
            // The check before the lock is a fast path once consumed. The check inside the lock
            // makes exactly one concurrent caller get true: if two threads pass the first check,
            // the one that enters first sets consumed and returns true, and the other returns
            // false.
            if (consumed) {
                return false;
            }
            synchronized (this) {
                boolean result = !consumed;
                if (result) {
                    consumed = true;
                }
                return result;
            }
        }
    }

    /**
     * A missing object or enable false both give the shared DISABLED instance. Otherwise the
     * result holds the numeric page rates and webTimerCheck; for example
     * {"enable":true,"pages":{"*":0.1}} samples any named page with probability 0.1. The
     * deserializer reads the same field names, so a stored copy reads back the same.
     */
    private static PagesSampleConfig parseWhiteScreenConfig(@NonNull JSONObject json, @NonNull String key) {
        JSONObject config = json.optJSONObject(key);
        if (config == null) {
            return PagesSampleConfig.DISABLED;
        }
        boolean enable = config.optBoolean("enable", false);
        if (!enable) {
            return PagesSampleConfig.DISABLED;
        }
        JSONObject pages = config.optJSONObject("pages");
        PagesSampleConfig sampleConfig = new PagesSampleConfig(true, jsonToDoubleMap(pages));
        sampleConfig.webTimerCheck = config.optBoolean(KEY_WEB_TIMER_CHECK, false);
        return sampleConfig;
    }

    /**
     * Per-page sampling switch for white-screen snapshots, keyed by page name with a "*" fallback.
     * Only webTimerCheck changes after construction, and it is set right after creation.
     */
    static class PagesSampleConfig {
        /**
         * Shared off value, returned for missing, disabled or unreadable configs so callers never
         * get null.
         */
        static final PagesSampleConfig DISABLED = new PagesSampleConfig(false, Collections.emptyMap());
        static final StringSerializer<PagesSampleConfig> SERIALIZER = new StringSerializer<PagesSampleConfig>() {
            @Override
            public PagesSampleConfig deserializeFromString(@NonNull String jsonString) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    boolean enable = json.optBoolean(KEY_ENABLE, false);
                    if (!enable) {
                        return DISABLED;
                    }
                    JSONObject pages = json.optJSONObject("pages");
                    PagesSampleConfig sampleConfig = new PagesSampleConfig(true, jsonToDoubleMap(pages));
                    sampleConfig.webTimerCheck = json.optBoolean(KEY_WEB_TIMER_CHECK, false);
                    return sampleConfig;
                } catch (JSONException e) {
                    XLog.d(TAG, "deserialize PagesSampleConfig error", e);
                    return DISABLED;
                }
            }

            @Override
            public String serializeAsString(@NonNull PagesSampleConfig object) {
                try {
                    JSONObject json = new JSONObject();
                    json.put(KEY_ENABLE, object.enabled);
                    if (object.enabled) {
                        JSONObject pages = new JSONObject();
                        for (Map.Entry<String, Double> entry : object.pageSampleRates.entrySet()) {
                            pages.put(entry.getKey(), entry.getValue());
                        }
                        json.put("pages", pages);
                        json.put(KEY_WEB_TIMER_CHECK, object.webTimerCheck);
                    }
                    return json.toString();
                } catch (JSONException e) {
                    XLog.d(TAG, "serialize PagesSampleConfig error", e);
                    return "";
                }
            }
        };

        private final boolean enabled;
        /** Web pages also take the 5 s render check on the main-thread timer. */
        private boolean webTimerCheck;

        /**
         * Never null, because the constructor substitutes an empty map.
         */
        @NonNull
        private final Map<String, Double> pageSampleRates;

        PagesSampleConfig(boolean enable, Map<String, Double> pages) {
            enabled = enable;
            pageSampleRates = pages == null ? Collections.emptyMap() : pages;
        }

        /**
         * An exact page entry wins over "*", even a rate of 0, which turns that page off while the
         * others use the wildcard. For example, with {home=0.0, *=0.2} home is never sampled and
         * other pages pass when Math.random() < 0.2, about one in five. A rate of 1 or more always
         * samples, and a null or empty name never does.
         */
        boolean isSampled(String pageName) {
            if (!enabled || TextUtils.isEmpty(pageName)) {
                return false;
            }
            Double rate = pageSampleRates.get(pageName);
            if (rate != null) {
                return Math.random() < rate;
            }
            rate = pageSampleRates.get("*");
            if (rate != null) {
                return Math.random() < rate;
            }
            return false;
        }

        /**
         * webTimerCheck counts only while the config is enabled.
         */
        boolean isWebTimerCheck() {
            return enabled && webTimerCheck;
        }

        /**
         * True only for an enabled config with at least one page entry, "*" included.
         */
        boolean hasSamplePages() {
            return enabled && !pageSampleRates.isEmpty();
        }

        @Override
        @NonNull
        public String toString() {
            return "PagesSampleConfig{" +
                    "enable=" + enabled +
                    ", pages=" + pageSampleRates +
                    '}';
        }
    }

    /**
     * Flags are replaced in place by initMonitors and onConfigChanged. Every boolean is false and
     * the snapshot DISABLED until one of those runs.
     */
    static class RemoteConfig2 {
        boolean homepageNegativeExp;
        boolean notifyPageExit;
        boolean homepageDataCache;
        boolean supportForKNB;
        boolean homepageRF;
        boolean stabilityNegativeExp;
        boolean reportNextPage;
        boolean enableCustomArrive;
        boolean errorAnalysisData;
        boolean webArrivalEnd;
        boolean reportBlankCost;
        boolean correctBgExit;
        boolean reportDspColdLaunch;
        @NonNull
        PagesSampleConfig whiteScreenSnapshot = PagesSampleConfig.DISABLED;
        boolean correctWebBlank;
        boolean enableExtraExitReasons;
    }

    /**
     * False before init; otherwise the result of interceptPageReport.
     */
    static boolean tryReportPage(@NonNull Activity activity, @NonNull String pageName, long loadDuration,
                                 @Nullable Map<String, Object> detail) {
        FeedbackBlockManager instance = sInstance;
        if (instance == null) {
            return false;
        }
        return instance.interceptPageReport(activity, pageName, loadDuration, detail);
    }

    /**
     * Reports the held homepage data merged with the RF tags for the same activity, and only when
     * homepageRF and homepageNegativeExp are on and sampling hit. The holder is consumed before
     * the activity is checked, so a call for another activity, or one without data or RF tags,
     * still uses up the single claim.
     */
    public static void reportHomePageWithRF(Activity activity, PageViewEvent event){
        XLog.d(TAG, "--reportHomePageWithRF: remoteConfig.homepageRF=", remoteConfig.homepageRF,
                " isFeedbackBlockSample=", isFeedbackBlockSample(),
                " activity=", activity, " event=", event);
        if (!remoteConfig.homepageRF || !remoteConfig.homepageNegativeExp
                || !isFeedbackBlockSample()) {
            return;
        }

        HomepageDataHolder dataHolder = homepageDataHolder;
        if (!dataHolder.tryConsume()) {
            return;
        }
        // Matched by the exact class name string, so a subclass does not pass.
        if (activity != null && "com.meituan.android.pt.homepage.activity.MainActivity".equals(activity.getClass().getName())) {
            Map<String, Object> data = dataHolder.data;
            long loadTime = dataHolder.loadTime;
            Map<String, Object> rfData = FeedbackBlockRfMonitor.getInstance().getFeedbackRfTags(activity.hashCode());
            if (data != null && loadTime > 0 && rfData != null) {
                // clear only drops the holder's reference. The local map gets the RF tags, which
                // can overwrite keys it already has, and is reported with loadTime as the value.
                // Tags are looked up and cleaned by activity hashCode.
                dataHolder.clear();
                data.putAll(rfData);
                FeedbackBlockRfMonitor.getInstance().cleanActivity(activity.hashCode());

                FeedbackBlockManager.sInstance.reporter.reportPageData(data, null, loadTime);
                XLog.d(TAG, "--reportHomePageSavedDataWithRF: success");
                return;
            }
        }
    }

    /**
     * True only when reporter and sampler exist, homepageNegativeExp is on and this device hit
     * sampling; reportHomepageDataInHolder ignores the result.
     */
    private boolean reportHomepageData(@NonNull Map<String, Object> data, long loadTime) {
        FeedbackReporter reporter = this.reporter;
        FeedbackBlockSampler sampler = this.sampler;
        if (reporter == null || sampler == null) {
            XLog.d(TAG, "reportHomepageData monitor isn't initialized");
            return false;
        }
        if (!remoteConfig.homepageNegativeExp || !sampler.isFeedbackBlockSample()) {
            return false;
        }

        reporter.reportPageData(data, null, loadTime);
        XLog.d(TAG, "reportHomepageData success");
        return true;
    }

    /**
     * Claims and clears the holder first, then reports only when homepageDataCache is on and the
     * copied data is non-null with a positive load time. Because clearing comes first, the data is
     * dropped even when the cache flag is off.
     */
    private void reportHomepageDataInHolder() {
        XLog.d(TAG, "--reportHomepageDataInHolder："); 
        HomepageDataHolder dataHolder = homepageDataHolder;
        if (!dataHolder.tryConsume()) {
            XLog.d(TAG, "reportHomepageDataInHolder data is already consumed");
            return;
        }
        Map<String, Object> homepageData = dataHolder.data;
        long homepageLoadTime = dataHolder.loadTime;
        dataHolder.clear();
        if (!remoteConfig.homepageDataCache) {
            return;
        }
        if (homepageData == null || homepageLoadTime <= 0) {
            return;
        }

        reportHomepageData(homepageData, homepageLoadTime);
    }

    /**
     * Returns false when custom arrival is off. When sampled it returns the listener's answer, or
     * false if there is no listener.
     */
    private boolean interceptPageReport(@NonNull Activity activity, @NonNull String pageName, long loadDuration,
                                        @Nullable Map<String, Object> detail) {
        if (!remoteConfig.enableCustomArrive) {
            return false;
        }

        FeedbackBlockSampler sampler = this.sampler;
        if (sampler != null && sampler.isFeedbackBlockSample()) {
            PageEventListener listener = pageEventListener;
            return listener != null && listener.setCustomArrivalState(activity, pageName, loadDuration, detail);
        }
        // 未命中采样时视为已处理
        return true;
    }

    /**
     * 初始化FeedbackBlock各个模块
     */
    public void initMonitors() {
        // The callback is registered and the cached config read before the enable check, so
        // deliveries keep updating storage and remoteConfig even when monitoring stays off for
        // this run.
        HornCallback hornCallback = (status, s) -> onConfigChanged(status, s);
        Horn.register(KEY_HORN, hornCallback);
        Horn.accessCache(KEY_HORN, hornCallback);

        CIPStorageCenter storage = CIPStorageCenter.instance(context, "feedback_block");
        ConfigStorageRegistry.getInstance().putStorage(storage, KEY_HORN);
        // Read from storage as last written by onConfigChanged, defaulting to false, so a first
        // run with nothing stored builds no modules.
        boolean enabled = storage.getBoolean("feedback_block_enable", false);
        if (!enabled) {
            XLog.d(TAG, "not enable");
            return;
        }

        // Same keys and defaults as onConfigChanged, so each flag starts as the last delivered
        // value.
        remoteConfig.homepageNegativeExp = storage.getBoolean(KEY_HOMEPAGE_NEGATIVE_EXP, false);
        remoteConfig.notifyPageExit = storage.getBoolean(KEY_NOTIFY_PAGE_EXIT, false);
        remoteConfig.homepageDataCache = storage.getBoolean(KEY_HOMEPAGE_DATA_CACHE, false);
        remoteConfig.supportForKNB = storage.getBoolean(KEY_SUPPORT_FOR_KNB, false);
        remoteConfig.homepageRF = storage.getBoolean(KEY_HOMEPAGE_RF, false);
        remoteConfig.stabilityNegativeExp = storage.getBoolean(KEY_STABILITY_NEGATIVE_EXP, false);
        remoteConfig.reportNextPage = storage.getBoolean(KEY_REPORT_NEXT_PAGE, false);
        remoteConfig.enableCustomArrive = storage.getBoolean(KEY_ENABLE_CUSTOM_ARRIVE, false);
        remoteConfig.errorAnalysisData = storage.getBoolean(KEY_ERROR_ANALYSIS_DATA, false);
        remoteConfig.webArrivalEnd = storage.getBoolean(KEY_WEB_ARRIVAL_END, false);
        remoteConfig.reportBlankCost = storage.getBoolean(KEY_REPORT_BLANK_COST, false);
        remoteConfig.correctBgExit = storage.getBoolean(KEY_CORRECT_BG_EXIT, false);
        remoteConfig.reportDspColdLaunch = storage.getBoolean(KEY_REPORT_DSP_COLD_LAUNCH, false);
        remoteConfig.whiteScreenSnapshot = readSnapshotConfig(storage, KEY_WHITE_SCREEN_SNAPSHOT);
        remoteConfig.correctWebBlank = storage.getBoolean(KEY_CORRECT_WEB_BLANK, false);
        remoteConfig.enableExtraExitReasons = storage.getBoolean(KEY_ENABLE_EXTRA_EXIT_REASONS, false);

        // Order follows the constructor arguments. Sampler and reporter feed the snapshot
        // reporter, white-screen monitor and page event listener, and that listener must exist
        // before the load-failure provider and background tracker are attached to it.
        sampler = new FeedbackBlockSampler(context);
        reporter = new FeedbackReporter();

        // A single worker thread, shared by the snapshot reporter and the page event listener.
        scheduler = Jarvis.newScheduledThreadPool("feedback_block", 1);

        SnapshotReporter snapshotReporter = new SnapshotReporter(scheduler, reporter);
        WhiteScreenMonitor whiteScreenMonitor = new WhiteScreenMonitor(snapshotReporter);

        pageEventListener = new PageEventListener(context, sampler, reporter, scheduler, whiteScreenMonitor);
        pageEventListener.registerListeners();

        PageLoadFailedProvider pageLoadFailedProvider = this.pageLoadFailedProvider;
        if (pageLoadFailedProvider != null) {
            pageLoadFailedProvider.registerListener(pageEventListener.getPageLoadFailedListener());
        }

        // The same sampler is also handed to the Weaver extension.
        Weaver.getExtension().setFeedbackBlockSampler(sampler);
        XLog.d(TAG, "init hitSample:", sampler.isFeedbackBlockSample());

        bgToFgMonitor = new BgToFgTracker(reporter);
        bgToFgMonitor.register(pageEventListener);

        PageMonitor pageMonitor = new PageMonitor();
        PageBlankMonitor blankMonitor = new PageBlankMonitor(pageMonitor, reporter, whiteScreenMonitor, sampler);
        blankMonitor.initialize();
        this.blankMonitor = blankMonitor;
    }

    /**
     * Gives DISABLED when nothing is stored, and unreadable stored JSON also becomes DISABLED
     * through the serializer.
     */
    private static PagesSampleConfig readSnapshotConfig(@NonNull CIPStorageCenter storage, @NonNull String key) {
        return storage.getObject(key, PagesSampleConfig.SERIALIZER, PagesSampleConfig.DISABLED);
    }
}
