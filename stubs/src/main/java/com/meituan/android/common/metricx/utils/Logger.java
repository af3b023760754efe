// Stand-in for the performance monitoring SDK's Logger (com.meituan.android.common.metricx.utils, outside code):
// its log, written to the Android log under the tag "Metricx".
package com.meituan.android.common.metricx.utils;

import android.util.Log;

public class Logger {
    private static final Logger sMetricxLogger = new Logger();

    public static Logger getMetricxLogger() {
        return sMetricxLogger;
    }

    public void e(String message) {
        Log.e("Metricx", message);
    }
}
