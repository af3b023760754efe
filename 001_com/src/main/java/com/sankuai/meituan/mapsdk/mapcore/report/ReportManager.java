/*
 * Collects map SDK diagnostics and sends them to the data collector: text log lines filtered by
 * log level, Raptor latency metrics, ocean events and tagged metrics, plus per-target traffic
 * totals. The static entry points build a log line and hand it to MapReport's executor, and can
 * first deduplicate by code and key through the shared reportedKeys map. ReportBean objects go
 * through the singleton's dispatchReport. It sends the ocean part, fills default tags into the
 * metric payload on the executor, and then passes the built bean to an optional listener. The
 * version cache and the deduplication map are process-wide static state.
 */
package com.sankuai.meituan.mapsdk.mapcore.report;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.sankuai.meituan.mapfoundation.base.ContextHolder;
import com.sankuai.meituan.mapfoundation.datacollector.DataCollector;
import com.sankuai.meituan.mapfoundation.datacollector.MetricData;
import com.sankuai.meituan.mapfoundation.datacollector.OceanEvent;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapSdkUtils;
import com.sankuai.meituan.mapsdk.mapcore.utils.TimeUtil;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReportManager {
    // 缓存已上报的key
    private static final Map<String, List<String>> reportedKeys = new ConcurrentHashMap<>();

    /**
     * The first normalizeVersion call fills this, and every later call returns it, whatever
     * argument it passes.
     */
    private static String cachedMapVersion = null; // 缓存的地图版本号

    /**
     * Optional external receiver; when set, dispatchReport gives it each bean's build() result
     * after the internal reports.
     */
    private ReportListener listener;

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, so
     * creation is lazy and happens once without explicit locking.
     */
    private static class SingletonHolder {
        // 单例初始化
        private static final ReportManager INSTANCE = new ReportManager();
    }

    public static ReportManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 上报信息收集
     *
     * @param level     日志级别
     * @param context   Android context ，可空
     * @param vendor    供应商
     * @param mapKey    全球唯一contextId
     * @param method    方法名（loadMap）
     * @param mapCode   错误码
     * @param extra     扩展字段
     * @param extraKey  时延key
     * @param extraValue    时延value
     */
    public static void reportEvent(int level, Context context, int vendor, String mapKey, String method, long mapCode, String extra, final String extraKey, float extraValue) {
        // A log line is written only when level reaches the configured log level and
        // MapReport.shouldReport accepts this key and code; the Raptor metric further down does
        // not depend on this check.
        if (level < MapsInitializer.getLogLevel() || !MapReport.shouldReport(mapKey, mapCode)) {
            // do nothing
        } else {
            // Time and page name are read on the calling thread, so they describe the moment of
            // the call rather than the moment the executor runs the task.
            final String time = TimeUtil.getFormattedTime();
            // Without a context the page info comes from MapCoreContext's context; with one, it is
            // prefixed by the context's class name and a slash.
            final String pageName =
                    context == null ? DataCollector.formatPageName(DataCollector.getPageInfo(com.sankuai.meituan.mapsdk.mapcore.MapCoreContext.getContext())) :
                            (context.getClass().getName() + "/" + DataCollector.formatPageName(DataCollector.getPageInfo(context)));

            MapReport.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Empty fields are left out: for vendor 3, empty page name, mapKey k1, method
                    // loadMap and extra a=1 the content is
                    // {vendor=3&mapKey=k1&method=loadMap&time=T}{a=1}.
                    String content = "{vendor=" + vendor + "&";
                    if (!TextUtils.isEmpty(pageName)) {
                        content += "pageName=" + pageName + "&";
                    }
                    if (!TextUtils.isEmpty(mapKey)) {
                        content += "mapKey=" + mapKey + "&";
                    }
                    if (!TextUtils.isEmpty(method)) {
                        content += "method=" + method + "&";
                    }
                    content += "time=" + time + "}";
                    content += "{" + extra + "}";
                    // The code goes into the log's tag string, next to a fixed map version.
                    DataCollector.log(level, ReportManager.class, "mapVer=5.1238.400.2&mapCode=" + mapCode,
                            content);
                }
            });
        }
        // Only a non-empty extraKey sends a Raptor metric, and it goes out even when the log line
        // above was filtered.
        if (TextUtils.isEmpty(extraKey)) {
            return;
        }

        // raptor 上报
        int available = Math.max(MapsInitializer.getCatAppId(), 0);
        // A negative cat app id is reported as appID 0; mapKey, status (the code) and appID tag
        // the single extraKey value.
        Map<String, String> tags = new HashMap<>();
        tags.put("mapKey", mapKey);
        tags.put("status", String.valueOf(mapCode));
        tags.put("appID", String.valueOf(available));
        Map<String, Float> vals = new HashMap<>();
        vals.put(extraKey, extraValue);
        MapReport.reportRaptor(tags, vals);
    }

    /**
     * 上报信息收集
     *
     * @param level     日志级别
     * @param context   Android context ，可空
     * @param vendor    供应商
     * @param mapKey    全球唯一contextId
     * @param method    方法名（loadMap）
     * @param extra     扩展字段
     */
    public static void reportDefault(int level, Context context, int vendor, String mapKey, String method, int mapCode, String extra) {
        // Forwards with ReportConstants.EMPTY_EXTRAS as the metric key and -1 as its value.
        ReportManager.reportEvent(level, context, vendor, mapKey, method, mapCode, extra, ReportConstants.EMPTY_EXTRAS, -1.0f);
    }

    /**
     * 上报新结果
     *
     * @param level     日志级别
     * @param context   Android context
     * @param vendor    供应商
     * @param mapKey    全球唯一contextId
     * @param method    方法名（loadMap）
     * @param mapCode   错误码
     * @param extra     扩展字段
     * @param extraKey 时延key
     * @param extraValue 时延value
     */
    public static void reportIfNew(int level, Context context, int vendor, String mapKey, String method, int mapCode, final String extra, final String extraKey, float extraValue) {
        // Calls without a context, with an empty mapKey or with a null method are dropped before
        // the duplicate check, so they are not recorded either.
        if (context == null || TextUtils.isEmpty(mapKey) || method == null) {
            return;
        }
        // isDuplicate records the pair on first sight even if reportEvent then filters the log
        // line by level, so each mapCode and mapKey pair reaches reportEvent at most once per
        // process.
        if (isDuplicate(mapCode, mapKey)) {
            return;
        }
        ReportManager.reportEvent(level, context, vendor, mapKey, method, mapCode, extra, extraKey, extraValue);
    }

    /**
     * 上报新结果
     *
     * @param level     日志级别
     * @param context   Android context
     * @param vendor    供应商
     * @param mapKey    全球唯一contextId
     * @param method    方法名（loadMap）
     * @param mapCode   错误码
     * @param extra     扩展字段
     */
    public static void reportIfNewDefault(int level, Context context, int vendor, String mapKey, String method, int mapCode, String extra) {
        // Deduplicated counterpart of reportDefault, with the same constant metric key and -1
        // value.
        ReportManager.reportIfNew(level, context, vendor, mapKey, method, mapCode, extra, ReportConstants.EMPTY_EXTRAS, -1.0f);
    }

    /**
     * 判断是否重复，不重复则记录
     *
     * @param mapCode 错误码
     * @param key     key
     */
    public static boolean isDuplicate(int mapCode, String key) {
        // The code, as a string, is the outer key and the mapKey is the sub-key; true means the
        // pair was recorded earlier.
        return markReported(String.valueOf(mapCode), key);
    }

    /**
     * native 层调用的日志上报
     */
    private static void nativeCodeLog(int logLevel, int code, final String extra) {
        // Vendor 23 with an empty mapKey and method, so only vendor, page name and time come
        // before the extra part; the null context makes the page info come from MapCoreContext.
        ReportManager.reportDefault(logLevel, null, 23, "", "", code, extra);
    }

    private void reportOcean(String mapKeyFallback, @NonNull ReportBean reportBean) {
        OceanData ocean = reportBean.ocean;
        // 检查
        if (ocean == null) {
            return;
        }
        // An event lacking a channel, cid or bid is dropped without logging.
        if (TextUtils.isEmpty(ocean.channel) || TextUtils.isEmpty(ocean.cid) || TextUtils.isEmpty(ocean.bid)) {
            return;
        }
        MapLogger.log("reportOcean: channel:" + ocean.channel + ", cid:" + ocean.cid + ", bid:" + ocean.bid + ", extras:" + ocean.extras.toString());

        // Type_MC events go through reportOceanMc as well as through the general reportOcean call
        // below; other types go only through the latter.
        switch (ocean.type) {
            case Type_MC:
                DataCollector.reportOceanMc(new OceanEvent(ocean.channel, mapKeyFallback, ocean.bid, ocean.cid,
                        ocean.extras));
                break;
            default:
                break;
        }
        DataCollector.reportOcean(new OceanEvent(ocean.channel, mapKeyFallback, ocean.bid, ocean.cid,
                ocean.extras));
    }

    /**
     * 对一个需要上报的上报数据进行定制
     *
     * @param reportBean 需要定制的上报数据
     */
    private void enrichAndReport(@NonNull ReportBean reportBean) {
        ReportBean bean = reportBean;
        // A bean without a payload skips the metric entirely; dispatchReport has already handled
        // its ocean part.
        if (bean.payload == null) {
            return;
        }
        MapReport.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The default tags are written into the bean's own payload on the executor thread,
                // so a tags map supplied by the caller is changed after dispatchReport has
                // returned.
                if (bean.payload.tags == null) {
                    bean.payload.tags = new ArrayMap<>();
                }
                // Existing tags win: mapVersion is added only when absent, using the normalized,
                // cached version.
                if (!bean.payload.tags.containsKey("mapVersion")) {
                    bean.payload.tags.put("mapVersion",
                            normalizeVersion("5.1238.400.2"));
                }
                // mapID is filled when absent or empty as cat app id, underscore, key; the key is
                // the mapKey tag if MapSdkUtils accepts it, else the SDK key of MapCoreContext's
                // context, so app id 12 and key K give 12_K.
                if (!bean.payload.tags.containsKey("mapID") ||
                        TextUtils.isEmpty(bean.payload.tags.get("mapID"))) {
                    int mapId = MapsInitializer.getCatAppId();
                    String mapKey = bean.payload.tags.get("mapKey");
                    if (!MapSdkUtils.isValidSdkKey(mapKey)) {
                        mapKey = MapSdkUtils.getMapSdkKey(com.sankuai.meituan.mapsdk.mapcore.MapCoreContext.getContext());
                    }
                    bean.payload.tags.put("mapID", mapId + "_" + mapKey);
                }
                // Sent as metric 414 under the payload's category.
                DataCollector.reportMetricsWithCategory(414,
                        new MetricData(bean.payload.tags, bean.payload.values), bean.payload.category);
            }
        });
    }

    private static void reportNativeOcean(String cid, String bid, Map<String, Object> extras) {
        // The ocean event's mapKey argument is the page info of ContextHolder's context, or empty
        // when there is no context.
        String mapKey = "";
        Context context = ContextHolder.getContext();
        if (context != null) {
            mapKey = DataCollector.getPageInfo(context);
        }

        ReportBean reportBean = new ReportBean();
        // Native ocean events are always of type MV on a fixed channel, so they never take the
        // reportOceanMc path.
        reportBean.ocean = new OceanData(OceanData.DataType.Type_MV, "ditu", cid, bid, extras);
        getInstance().reportOcean(mapKey, reportBean);
    }

    private static void reportNativeRaptor(final int key, final Map<String, String> tags, final Map<String, Float> values) {
        // The MetricData is built and sent on the report executor, so the tags and values maps are
        // read there, after this method returns.
        MapReport.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MetricData payload = new MetricData(tags, values);
                DataCollector.reportMetrics(key, payload);
            }
        });
    }

    public String normalizeVersion(String version) {
        // The first computed value is cached, so later calls return it whatever version they pass.
        if (!TextUtils.isEmpty(cachedMapVersion)) {
            return cachedMapVersion;
        }

        // An empty version normalizes to 0.0.
        if (TextUtils.isEmpty(version)) {
            cachedMapVersion = "0.0";
            return cachedMapVersion;
        }

        // 去除"-"后缀
        if (version.contains("-")) {
            // Everything from the first hyphen on is dropped, so 1.2-beta becomes 1.2.
            version = version.substring(0, version.indexOf("-"));
        }

        // 检测是否包含"."
        if (!version.contains(".")) {
            // A version without dots is kept as it is after the hyphen cut.
            cachedMapVersion = version;
            return version;
        }

        // 分离.
        String[] versions = version.split("\\.");
        if (versions.length > 4) {
            cachedMapVersion = versions[0] + "." + versions[1] + "." + versions[2] + "." + versions[3];
        } else {
            cachedMapVersion = version;
        }

        return cachedMapVersion;
    }

    /**
     * 上报{@link ReportBean}，并填充其默认数据。
     */
    public void reportBean(ReportBean reportBean) {
        // With an empty fallback key, the ocean event is sent with an empty mapKey.
        dispatchReport("", reportBean);
    }

    public void dispatchReport(String mapKeyFallback, ReportBean reportBean) {
        if (reportBean == null) {
            return;
        }

        // The three steps run in order inside one try; an exception in one step skips the later
        // steps and is only printed, never thrown to the caller.
        try {
            // 发送打点数据
            reportOcean(mapKeyFallback, reportBean);
            // 发送内部上报
            enrichAndReport(reportBean);

            // 上传外部接入上传
            if (listener != null) {
                // The listener runs on the dispatching thread while the internal metric may still
                // be pending on the executor.
                listener.onReport(reportBean.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断并写入"已上报的key"
     *
     * @param key 统计的cmd
     * @param subKey 子key
     */
    static synchronized boolean markReported(String key, String subKey) {
        // The lookup and the insert run under the class's lock; contains() is a linear scan over
        // the subKeys for this key.
        List<String> subKeys = reportedKeys.get(key);
        // The first sub-key for a code creates and stores a new list and returns false, so the
        // first caller reports.
        if (subKeys == null) {
            List<String> newSubKeys = new ArrayList<>();
            newSubKeys.add(subKey);
            reportedKeys.put(key, newSubKeys);

            return false;
        } else {
            // A repeated pair returns true and changes nothing; a new sub-key is appended and
            // returns false.
            if (subKeys.contains(subKey)) {
                return true;
            } else {
                subKeys.add(subKey);
                return false;
            }
        }
    }

    /**
     * Private, so the holder's INSTANCE is the only instance.
     */
    private ReportManager() {
    }

    public void setListener(ReportListener listener) {
        // A later call replaces the previous listener, and null stops the external hand-off.
        this.listener = listener;
    }

    /**
     * Reports an entry of the map's business reports: its event as an ocean event of the page of
     * the context, its exception to the map log.
     */
    public void report(Context context, ReportEntry entry) {
        // Null entries are ignored; an entry may carry an exception, an event, both or neither,
        // and each is handled on its own.
        if (entry == null) {
            return;
        }
        if (entry.exceptionInfo != null) {
            MapLogger.error(entry.exceptionInfo.name + ": " + entry.exceptionInfo.message);
        }
        if (entry.event != null) {
            ReportBean bean = new ReportBean();
            // The event becomes an MV ocean event, and the page info of the given context becomes
            // its mapKey argument.
            bean.ocean = new OceanData(OceanData.DataType.Type_MV, entry.event.channel, entry.event.cid,
                    entry.event.bid, entry.event.params);
            dispatchReport(DataCollector.getPageInfo(context), bean);
        }
    }

    // upload and download bytes per target ("api-key-cid"), since the process started
    private final Map<String, long[]> flows = new ConcurrentHashMap<>();

    /** Adds a request's bytes to its target's totals and logs them. */
    public void recordFlow(String target, long uploadBytes, long downloadBytes) {
        long[] flow;
        // Locking the map makes get-or-create and both additions one step per call, so concurrent
        // requests to the same target lose no bytes; calls (10, 20) and (5, 0) leave up 15, down
        // 20.
        synchronized (flows) {
            flow = flows.get(target);
            if (flow == null) {
                flow = new long[2];
                flows.put(target, flow);
            }
            flow[0] += uploadBytes;
            flow[1] += downloadBytes;
        }
        // The totals are read after the lock is released, so the logged numbers may already
        // include another thread's later addition.
        MapLogger.log("flow " + target + ": up " + flow[0] + ", down " + flow[1]);
    }
}
