// Stand-in for the metrics SDK's network report hub (outside code, not served; its report server
// and request monitor can't be had): keeps the listeners that the monitor would tell of each
// request, and writes the network info it is given to the Android log.
package com.meituan.metrics.traffic.report;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetReportManager {
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private NetReportManager() {
    }

    /** Told of each request's report: its base fields (code, host ...) and its tags. */
    public interface Listener {
        void onReport(Map<String, Object> baseInfo, JSONObject tags);
    }

    public static void addListener(Listener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void reportNetInfo(Map<String, Object> tags) {
        Log.i("NetReport", String.valueOf(tags));
    }
}
