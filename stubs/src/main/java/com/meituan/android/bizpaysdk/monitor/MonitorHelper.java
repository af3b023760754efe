// Stand-in for the business pay SDK's metrics monitor (the monitoring service can't be had): logs each metric.
package com.meituan.android.bizpaysdk.monitor;

import android.util.Log;

import java.util.List;
import java.util.Map;

public class MonitorHelper {
    public static void sendMetric(String name, List<Float> values, Map<String, Object> tags) {
        Log.i("BizPayMonitor", name + " " + values + " " + tags);
    }
}
