package com.sankuai.meituan.mapsdk.mapcore.report;

import android.content.Context;
import android.util.Log;

import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/** Sends the map's measured events and metrics as map log events. */
public class ReportSender {
    public static void reportEvent(Context context, String event, int type, Platform platform, int code, String mapKey,
            Map<String, Object> values) {
        Map<String, Object> eventValues = new HashMap<>(values);
        eventValues.put("type", type);
        eventValues.put("platform", platform == null ? null : platform.name());
        eventValues.put("code", code);
        eventValues.put("mapKey", mapKey);
        MapLogger.reportEvent(event, eventValues);
    }

    public static void reportMetric(String metric, long value) {
        Map<String, Object> values = new HashMap<>();
        values.put("value", value);
        MapLogger.reportEvent(metric, values);
    }

    public static void reportMetrics(Map<String, String> tags, Map<String, Float> values) {
        MapReport.reportRaptor(tags, values);
    }

    /** The map reports' thread. */
    public static ExecutorService getExecutor() {
        return MapReport.getExecutor();
    }

    /** Whether the code is reported for the map key (the remote config's switch). */
    public static boolean shouldReport(String mapKey, long code) {
        return MapReport.shouldReport(mapKey, code);
    }

    /** An error code of the map as a stability event. */
    public static void reportErrorCode(int code, String mapKey) {
        ReportManager.reportDefault(Log.ERROR, MapCoreContext.getContext(), 3, mapKey, "reportErrorCode", code, "");
    }

    /** A count of the map's tiles (finished or failed, by the code) as a metric. */
    public static void reportTileCount(Platform platform, String mapKey, Integer count, int code) {
        Map<String, String> tags = new HashMap<>();
        tags.put("mapKey", mapKey);
        tags.put("platform", platform == null ? null : platform.name());
        tags.put("status", String.valueOf(code));
        Map<String, Float> values = new HashMap<>();
        values.put("MTMapTileCount", count == null ? 0f : count.floatValue());
        MapReport.reportRaptor(tags, values);
    }
}
