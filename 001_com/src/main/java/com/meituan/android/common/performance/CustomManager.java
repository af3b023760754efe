/*
 * Passes a custom metric report straight to PerformanceManager.customizePerformancePost, catching
 * any Throwable and storing it as a "perf" crash so callers never see it.
 */
package com.meituan.android.common.performance;

import java.util.Map;

/**
 * 无需再接入
 */
@Deprecated
public class CustomManager {

    private final String LOG_TAG = "MTPerformance.CustomManager";

    public void post(String tag, Map<String, Object> indexMap,Map<String, Object> supportInfo) {
        try {
            PerformanceManager.customizePerformancePost(tag,indexMap,supportInfo);
        }catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
