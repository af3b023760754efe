/*
 * Process-wide entry point for custom statistics. A lazily created singleton owns one
 * CustomizeStatistics: init initializes it and sets the flag read by isInit, and post forwards
 * records to it. release clears the flag and drops the singleton, so the next getInstance builds a
 * fresh instance with its own statistics object.
 */
package com.meituan.android.common.performance.statistics.customize;

import com.meituan.android.common.performance.PerformanceManager;

import java.util.Map;

public class CustomizeStatisticsManager {
    /**
     * volatile, so that with the double-checked locking in getInstance other threads see a fully
     * constructed instance.
     */
    private volatile static CustomizeStatisticsManager mInstance;
    private CustomizeStatistics mStatistics = new CustomizeStatistics();
    /**
     * Set only after mStatistics.init() returns without throwing; release resets it on the
     * instance being dropped.
     */
    private boolean mInit;

    public static CustomizeStatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (CustomizeStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new CustomizeStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    public static void release() {
        try {
            if (mInstance != null) {
                mInstance.mInit = false;
            }
            mInstance = null;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void init() {
        try {
            mStatistics.init();
            mInit = true;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public boolean isInit() {
        try {
            return mInit;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return false;
    }

    /**
     * post does not check mInit, so records reach mStatistics whether or not init has run.
     */
    public void post(String type, Map<String, Object> metrics, Map<String, Object> tags) {
        try {
            mStatistics.post(type, metrics, tags);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
