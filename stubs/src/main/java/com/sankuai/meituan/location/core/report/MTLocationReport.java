// Stand-in for the location SDK's real-time report channel (outside code, not served): a report is
// written to the system log; the report server can't be had here.
package com.sankuai.meituan.location.core.report;

import android.util.Log;

import java.util.Map;

public final class MTLocationReport {
    private MTLocationReport() {
    }

    public static void reportToBabelRT(String type, String tag, Map<String, String> params) {
        Log.i("MTLocationReport", type + " " + tag + " " + params);
    }
}
