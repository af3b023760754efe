/*
 * Startup variant of the page statistics whose duration comes from the periods summed in
 * PeriodsTimes rather than from start and flag timestamps.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import com.meituan.android.common.performance.PerformanceManager;

/**
 * APP启动速度统计
 */
class AppTimeStatistics extends LoadingTimeStatistics {

    public AppTimeStatistics(String name) {
        super(name);
    }

    /**
     * Sets startTime to 1 and guiLoadTime to loadTime + 1, so storeLoadingTime's difference is
     * exactly loadTime. For 1200 ms, 1201 - 1 = 1200, and totalLoadTime 0 gives -1, clamped to 0.
     */
    public void countLoadTime() {
        try {
            long loadTime = PeriodsTimes.countLoadTime();
            if (loadTime > 0) {
                startTime = 1;
                guiLoadTime = loadTime + startTime;
                totalLoadTime = 0;
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
