// Stand-in for the pay SDK's analytics helper (the analytics service can't be had): logs each event.
package com.meituan.android.paybase.common.analyse;

import android.text.TextUtils;
import android.util.Log;

public class AnalyseUtils {
    private static final String TAG = "PayAnalyse";

    public static void logClick(String... fields) {
        log("click", fields);
    }

    public static void logEvent(String... fields) {
        log("event", fields);
    }

    public static void sendEvent(String... fields) {
        log("send", fields);
    }

    private static void log(String kind, String[] fields) {
        Log.i(TAG, kind + " " + TextUtils.join(" ", fields));
    }
}
