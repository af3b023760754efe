// Stand-in for the sniffer SDK (outside code, not served; its report server can't be had): keeps the
// app's settings and writes each smell report to the Android log with them.
package com.meituan.android.common.sniffer;

import android.content.Context;
import android.util.Log;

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
}
