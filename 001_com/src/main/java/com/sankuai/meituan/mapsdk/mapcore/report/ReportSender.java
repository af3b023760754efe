package com.sankuai.meituan.mapsdk.mapcore.report;

import android.content.Context;

import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

import java.util.HashMap;
import java.util.Map;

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
}
