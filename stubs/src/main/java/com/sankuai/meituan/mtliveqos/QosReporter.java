// Stand-in for the live SDK's quality-of-service reporter (outside code, not served): each report is
// written to the system log under this class's tag; the report server can't be had here.
package com.sankuai.meituan.mtliveqos;

import android.content.Context;
import android.util.Log;

import com.sankuai.meituan.mtliveqos.statistic.StatisticData;

import java.util.Map;

public final class QosReporter {
    private static final String TAG = "QosReporter";

    private QosReporter() {
    }

    public static void report(Context context, StatisticData data, Map<String, Float> values, Map<String, String> tags) {
        Log.i(TAG, data + " values=" + values + " tags=" + tags);
    }

    public static void reportLog(Context context, Map<String, String> logs, String type) {
        Log.i(TAG, type + " " + logs);
    }
}
