package com.meituan.msc.modules.page;

import com.meituan.msc.modules.reporter.MSCLog;

import java.util.Map;

/**
 * Collects the pages' metrics: a page's first-screen record goes to the log, tag "MSCReporter".
 */
public class PageMetricsCenter {
    private static final PageMetricsCenter INSTANCE = new PageMetricsCenter();

    public static PageMetricsCenter getInstance() {
        return INSTANCE;
    }

    public void recordFFP(Map<String, Object> params) {
        MSCLog.info("MSCReporter", "recordFFP", params);
    }
}
