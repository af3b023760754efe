package com.meituan.metrics;

import com.meituan.android.common.metricx.utils.XLog;

import java.util.Map;

/**
 * The metrics runtime: it logs each change released in this process, so that the metrics logged
 * after it can be told apart from those before.
 */
public class MetricsRuntime {

    private static final MetricsRuntime INSTANCE = new MetricsRuntime();

    public static MetricsRuntime g() {
        return INSTANCE;
    }

    /** Logs that the release set name to value, with the release's extra tags. */
    public void a(MetricsChangeRelease.a release, String name, String value, Map<String, String> map) {
        XLog.i("MetricsRuntime", "change released:", name, value, map);
    }
}
