// Stand-in for the sniffer SDK (outside code, not served; its report server can't be had): keeps the
// app's settings and writes each smell report to the Android log with them.
package com.meituan.android.common.sniffer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class Sniffer {
    private static volatile SnifferConfig config;

    private Sniffer() {
    }

    public static void init(Context context, SnifferConfig snifferConfig) {
        config = snifferConfig;
    }

    public static void smell(String business, String module, String type, String describe, String log) {
        SnifferConfig c = config;
        String who = c == null ? "" : " user=" + c.getUserId() + " city=" + c.getCityId();
        Log.w("Sniffer", business + "/" + module + "/" + type + ": " + describe + who + "\n" + log);
    }

    /** A smell report of a page, with its count; written to the log with the app's settings. */
    public static void smell(String business, String module, String pageName, String type, String describe,
                             String log, long count, Map<String, Object> extra) {
        smell(business, module, type, describe, "page=" + pageName + " count=" + count + "\n" + log);
    }

    /** A normal report of a page, with its weight (how many times it happened); written to the log. */
    public static void normal(String business, String module, String pageName, String type, String log,
                              long weight, Map<String, Object> extra) {
        Log.i("Sniffer", business + "/" + module + "/" + type + " page=" + pageName + " weight=" + weight + "\n" + log);
    }
}
