/*
 * Forwards init, start and release to one AnrStatistics that it owns, and wraps each call in a
 * catch-all that hands errors to storeCrash. getInstance lazily builds a shared instance with
 * double-checked locking, but the public constructor still allows extra instances. release clears
 * the shared instance, so the next getInstance builds a fresh manager with new statistics.
 * stopWithConfig releases only when the configuration has ANR monitoring turned off.
 */
package com.meituan.android.common.performance.statistics.anr;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.ISystemStatusManager;

/**
 * ANR监控管理类
 */
public class AnrStatisticsManager implements ISystemStatusManager {
    private AnrStatistics anrStatistics;
    /**
     * volatile keeps the double-checked locking in getInstance from publishing a partly
     * constructed manager to another thread.
     */
    private static volatile AnrStatisticsManager mInstance;

    public AnrStatisticsManager() {
        anrStatistics = new AnrStatistics();
    }

    public static AnrStatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (AnrStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new AnrStatisticsManager();
                }
            }
        }
        return mInstance;
    }
    @Override
    public void init() {
        try {
            if (anrStatistics != null) {
                anrStatistics.init();
            }
        } catch (Throwable t) {
            PerformanceManager.storeCrash(t, "perf", false);
        }
    }

    @Override
    public void start() {
        try {
            if (anrStatistics != null) {
                anrStatistics.start();
            }
        } catch (Throwable t) {
            PerformanceManager.storeCrash(t, "perf", false);
        }

    }

    @Override
    public void release() {
        try {
            if (anrStatistics != null) {
                // Stopping first halts the watchdog and the file observer before release runs.
                anrStatistics.stop();
                anrStatistics.release();
            }
            // Callers that still hold the old manager keep its statistics object; only getInstance
            // sees the reset.
            mInstance = null;
        } catch (Throwable t) {
            PerformanceManager.storeCrash(t, "perf", false);
        }
    }

    @Override
    public void stopWithConfig() {
        try {
            if (!Configuration.getInstance().getConfig().isAnr()) {
                release();
            }
        } catch (Throwable t) {
            PerformanceManager.storeCrash(t, "perf", false);
        }
    }
}
