// Stand-in for the environment-check SDK's remote-process reporter (not served): writes each metric to the log.
package com.meituan.mtshadow.report;

import android.content.Context;

public class Reporter {
    public static void init(Context context, int id) {
        RaptorReporter.init(context, id);
    }

    public static void report(String name, int code, long cost) {
        RaptorReporter.report(name, code, cost);
    }
}
