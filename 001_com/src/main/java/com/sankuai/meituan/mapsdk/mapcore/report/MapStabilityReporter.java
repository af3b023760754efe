package com.sankuai.meituan.mapsdk.mapcore.report;

import android.content.Context;

import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;

import java.util.HashMap;
import java.util.Map;

/** Reports a stability event of the map SDK (a failure in one of its methods) as a map log event. */
public class MapStabilityReporter {
    public static void report(int type, Context context, int mapType, String mapKey, String method, long code,
            String message, String metricKey, float value) {
        Map<String, Object> values = new HashMap<>();
        values.put("type", type);
        values.put("mapType", mapType);
        values.put("mapKey", mapKey);
        values.put("method", method);
        values.put("code", code);
        values.put("message", message);
        values.put("value", value);
        MapLogger.reportEvent(metricKey, values);
    }
}
