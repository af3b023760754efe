package com.sankuai.meituan.mapsdk.mapcore.report;

import android.content.Context;

/**
 * Reports a stability event of the map SDK (a failure in one of its methods): the report manager's
 * event at the given log level, with its metric when a metric key is given.
 */
public class MapStabilityReporter {
    public static void report(int type, Context context, int mapType, String mapKey, String method, long code,
            String message, String metricKey, float value) {
        ReportManager.reportEvent(type, context, mapType, mapKey, method, code, message, metricKey, value);
    }

    /** A stability event without a metric. */
    public static void report(int type, Context context, int mapType, String mapKey, String method, long code,
            String message) {
        ReportManager.reportEvent(type, context, mapType, mapKey, method, code, message,
                ReportConstants.EMPTY_EXTRAS, -1.0f);
    }

    /** A stability event with its metric (the renderer's alarms). */
    public static void reportWithMetric(int type, Context context, int mapType, String mapKey, String method,
            long code, String message, String metricKey, float value) {
        report(type, context, mapType, mapKey, method, code, message, metricKey, value);
    }
}
