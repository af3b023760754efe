// Stand-in for the environment-check SDK's metrics reporter (not served): writes each metric to the log.
package com.meituan.mtshadow.report;

import android.content.Context;
import android.util.Log;

public class RaptorReporter {
    private static volatile int appId;

    public static void init(Context context, int id) {
        appId = id;
    }

    public static void report(String name, int code, long cost) {
        Log.i("MTShadow", "report " + name + " app=" + appId + " code=" + code + " cost=" + cost);
    }
}
