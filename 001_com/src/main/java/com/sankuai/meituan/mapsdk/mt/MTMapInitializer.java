/*
 * Loads the map engine's native libraries, prepares the engine and points it at a render host.
 * Touching the class runs initMapSDK through the static block. initMapSDK skips loading when
 * config disables the engine or the libraries are already loaded; otherwise load tries them, runs
 * onSoFirstLoaded on success and reports success or failure as a Raptor status. setMTMapEnv and
 * notifyCompassConfigChange first call initMapSDK so the libraries are loaded before setRenderHost
 * calls into the engine. The static loaded and isReported flags are shared by all callers, and the
 * two synchronized methods lock the class.
 */
package com.sankuai.meituan.mapsdk.mt;

import android.os.SystemClock;

import com.sankuai.meituan.mapfoundation.base.ContextHolder;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.mapcore.report.MapReport;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportManager;
import com.sankuai.meituan.mapsdk.mapcore.utils.MainThreadHelper;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.model.MTMapEnv;
import com.sankuai.meituan.mapsdk.mt.engine.NativeEngine;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class MTMapInitializer {
    public static final String TAG = "[MTMapInitializer] ";
    /**
     * Volatile so that isLoaded, which takes no lock, sees the result written by load.
     */
    public static volatile boolean loaded;
    public static boolean mapViewTagEnabled;

    /**
     * Library names handed to NativeLibLoader and shown in the load-time log.
     */
    public static final String[] LIBS = new String[]{
            "map-render",
            "map-engine",
            "mt-engine-jni"
    };

    // 类加载时初始化地图SDK
    static {
        // Runs when the class is initialized, so the first use of any member attempts the load
        // with the placeholder key.
        MTMapInitializer.initMapSDK("no_key");
    }

    // 仅上报一次
    public static boolean isReported;


    public static synchronized void initMapSDK(final String mapKey) {
        // With the engine disabled by config nothing is loaded; the first such call reports code
        // 666 once, guarded by isReported, and later calls return silently.
        if (MapConfig.isMapEngineDisabled()) {
            if (!isReported) {
                String content = "Choose not to load so files relative to MapEngine";
                MapLogger.info(TAG + content);
                ReportManager.reportDefault(4, null, 23,
                        "no_key", "", 666, content);
                isReported = true;
            }
            return;
        }

        // Only a successful load is remembered, so after a failure each later call tries loading
        // again.
        if (isLoaded()) {
            return;
        }
        load(mapKey);

    }

    public static synchronized void load(final String mapKey) {
        // elapsedRealtime is monotonic, so wall clock changes do not affect the load time passed
        // to onSoFirstLoaded.
        final long startTime = SystemClock.elapsedRealtime();
        try {

            MapLogger.info("SoLoader - MTMapInitializer load() so start isUiThread：" + MainThreadHelper.isMainThread());
            // The return value of loadLibraries decides the outcome; the callback only adds a
            // separate failure report when a download reports failure.
            loaded = com.sankuai.meituan.mapfoundation.soloader.NativeLibLoader.loadLibraries(new com.sankuai.meituan.mapfoundation.soloader.LoadCallback() {
                @Override
                public void loadCallback(boolean loadStatus, String msg) {
                    MapLogger.info("SoLoader - MTMapInitializer load() - DynLoader download so failed! msg: " + msg + "，loadStatus：" + loadStatus);
                    if (!loadStatus) {
                        String logMsg = "DynLoader download so failed! msg: " + msg;
                        soLoadFailedReport(mapKey, "loadCallback", logMsg);
                    }
                }
            }, LIBS);
            MapLogger.info("SoLoader - MTMapInitializer load() 最终加载结果 loaded：" + loaded + "]");

            // On success, engine setup runs before EngineStatus is marked loaded and Raptor gets
            // status 1; on failure Raptor gets status 0 and a code 3103 report goes out.
            if (loaded) {
                onSoFirstLoaded(mapKey, SystemClock.elapsedRealtime() - startTime);
                com.meituan.mtmap.engine.EngineStatus.setLibraryLoaded(true);

                Map<String, String> tags = new HashMap<>();
                Map<String, Float> values = new HashMap<>();
                tags.put("status", "1");
                values.put("MTMapEngineLoadStatus", 1f);
                MapReport.reportRaptor(tags, values);
            } else {
                // so加载失败，上报
                String msg = " so load failed!";
                MapLogger.error(msg);
                soLoadFailedReport(mapKey, "MTMapInitializer.initMapSDK", msg);

                Map<String, String> tags = new HashMap<>();
                Map<String, Float> values = new HashMap<>();
                tags.put("status", "0");
                values.put("MTMapEngineLoadStatus", 0f);
                MapReport.reportRaptor(tags, values);
            }
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            // A native link error counts as a failed load and gets the same reports; other
            // throwables are not caught here.
            loaded = false;
            String msg = "Failed to load native shared library. UnsatisfiedLinkError msg: " + unsatisfiedLinkError.getLocalizedMessage();
            MapLogger.info("SoLoader - MTMapInitializer load() - " + msg);
            soLoadFailedReport(mapKey, "MTMapInitializer.initMapSDK", msg);
            MapLogger.error(msg);

            Map<String, String> tags = new HashMap<>();
            Map<String, Float> values = new HashMap<>();
            tags.put("status", "0");
            values.put("MTMapEngineLoadStatus", 0f);
            MapReport.reportRaptor(tags, values);
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean isMapViewTagEnabled() {
        return mapViewTagEnabled;
    }

    public static void setMapViewTagEnabled(boolean mapViewTagEnabled) {
        MTMapInitializer.mapViewTagEnabled = mapViewTagEnabled;
    }

    public static void onSoFirstLoaded(final String mapKey, long waitMilliSec) {
        final String verify = "load dynamic libraries(" + Arrays.toString(LIBS) + ") of mtmap: " + waitMilliSec + "ms";

        MapLogger.info(TAG + verify);
        // Engine setup that needs the loaded libraries runs in this order: request handling,
        // logger, main run loop, then car mode off.
        NativeEngine.registerEngineRequestHandle();

        // 先设置日志级别，再初始化引擎日志
        setLogLevel(MapsInitializer.getLogLevel());
        NativeEngine.initEngineLogger();

        // 初始化主循环
        NativeEngine.initMainRunLoop();

        // 关闭车模式
        NativeEngine.setCarModeEnabled(false);
    }

    public static void setLogLevel(int level) {
        // Logs the level, then passes it unchanged to the engine.
        com.sankuai.meituan.mapfoundation.logcenter.LogCenter.log(4, TAG + "Log level: " + level);
        NativeEngine.setLogLevel(level);
    }

    public static void setMTMapEnv(MTMapEnv mtMapEnv) {
        // Without an app context or an environment, reports code 850 and leaves the host
        // unchanged.
        if (ContextHolder.getContext() == null || mtMapEnv == null) {
            String errDetail = "failed: context=null(" + (ContextHolder.getContext() == null) + "), or mtMapEnv=null(" + (mtMapEnv == null) + ")";
            ReportManager.reportDefault(4, ContextHolder.getContext(), 3,
                    "no_key", "setMTMapEnv", 850, errDetail);
            return;
        }
        // Makes sure the libraries are loaded before the native host call.
        initMapSDK("no_key");

        setRenderHost("setMTMapEnv", null, null, hostEnumToString(mtMapEnv));
    }

    public static String hostEnumToString(MTMapEnv mtMapEnv) {
        // STAGE and IOT each map to their own host; any other value, including null, gets the
        // default host.
        if (mtMapEnv == MTMapEnv.STAGE) {
            return "http://map-stage.example/";
        } else if (mtMapEnv == MTMapEnv.IOT) {
            return "https://map-iot.example/";
        }
        return "https://map-api.example/";
    }

    public static boolean notifyCompassConfigChange(com.sankuai.meituan.mapsdk.maps.interfaces.CompassConfig compassConfig) {
        // Same guard as setMTMapEnv but at level 5; returns false so the caller knows no host was
        // set.
        if (ContextHolder.getContext() == null || compassConfig == null) {
            String errDetail = "failed: context=null(" + (ContextHolder.getContext() == null) + "), or compassConfig=null(" + (compassConfig == null) + ")";
            ReportManager.reportDefault(5, ContextHolder.getContext(), 3,
                    "no_key", "setMTMapEnv", 850, errDetail);

            return false;
        }
        initMapSDK("no_key");

        // Reads Map.RenderURL from the config and falls back to the default host when it is
        // absent, so this path always reaches setRenderHost.
        String renderHost = compassConfig.getString("Map.RenderURL");

        if(renderHost == null){
            renderHost = "https://map-api.example/";
        }
        return setRenderHost("notifyCompassConfigChange", compassConfig.getRegion(), compassConfig.getCityId(), renderHost);
    }

    public static boolean setRenderHost(String innerName, String region, String cityId, String host) {
        // A null host returns false with no engine call and no report.
        if(host == null) {
            return false;
        }

        // Each attempt, whether it succeeds or not, is reported with code 850 along with region,
        // city id, host and result; the engine's result is returned.
        boolean result = NativeEngine.setHostUrl(host);

        ReportManager.reportDefault(4, ContextHolder.getContext(), 3,
                "no_key",
                innerName, 850,
                "region: " + region + ", cityId: " + cityId + ", host: " + host +
                        ", successful: " + result);

        return result;
    }

    public static void soLoadFailedReport(String mapKey, String method, String log) { //so加载失败上报
        // Load failures go out at level 6 with vendor 23 and code 3103, tagged with the method
        // that saw them.
        ReportManager.reportDefault(6, ContextHolder.getContext(), 23,
                mapKey, method, 3103, log);
    }
}
