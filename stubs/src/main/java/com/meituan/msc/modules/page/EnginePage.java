// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a page of an engine, with its metrics: named timestamps and whether they are sampled.
package com.meituan.msc.modules.page;

import java.util.LinkedHashMap;
import java.util.Map;

public class EnginePage {
    private final PageMetrics pageMetrics = new PageMetrics();

    public PageMetrics getPageMetrics() {
        return pageMetrics;
    }

    public static class PageMetrics {
        public final MetricsConfig metricsConfig = new MetricsConfig();
        private final Map<String, Long> timestamps = new LinkedHashMap<>();

        public synchronized void recordTimestamp(String name, long time) {
            timestamps.put(name, time);
        }

        public synchronized Long getTimestamp(String name) {
            return timestamps.get(name);
        }
    }

    /** Whether the page's metrics are collected, and whether this page falls in their sample. */
    public static class MetricsConfig {
        public boolean enabled;
        public boolean sampled;
    }
}
