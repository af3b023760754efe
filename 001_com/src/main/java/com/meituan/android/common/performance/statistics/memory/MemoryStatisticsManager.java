/*
 * Owns one MemoryStatistics and forwards the collector lifecycle to it through a lazily created
 * singleton: init initializes it, start begins sampling, release stops it, releases it and clears
 * the singleton, and stopWithConfig releases only when the configuration turns memory collection
 * off. Each call catches failures and logs them through PerformanceManager.storeCrash.
 */
package com.meituan.android.common.performance.statistics.memory;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.ISystemStatusManager;

public class MemoryStatisticsManager implements ISystemStatusManager {
    private static volatile MemoryStatisticsManager mInstance = null;
    private boolean mInit = false;
    MemoryStatistics memoryStatistics = new MemoryStatistics();

    /**
     * Double-checked locking on the volatile mInstance creates a single manager on first use.
     */
    public static MemoryStatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (MemoryStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new MemoryStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    public MemoryStatisticsManager() {
        mInit = false;
        memoryStatistics = new MemoryStatistics();
    }

    @Override
    public void init() {
        try {
            memoryStatistics.init();
            mInit = true;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void start() {
        try {
            memoryStatistics.start();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void release() {
        try {
            memoryStatistics.stop();
            memoryStatistics.release();
            mInit = false;
            // Dropping the singleton makes the next getInstance build a fresh manager; anyone
            // still holding this one keeps the stopped collector.
            mInstance = null;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void stopWithConfig() {
        try {
            // Releases only when the fetched config turns memory collection off; otherwise
            // sampling continues.
            if (!Configuration.getInstance().getConfig().isMemory()) {
                release();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Reads used heap on demand, whether or not sampling is running.
     */
    public long getCurrentUseMemorySize() {
        long useSize;
        try {
            useSize = memoryStatistics.getCurrentUseMemorySize();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            useSize = Long.valueOf("0");
        }
        return useSize;
    }
}
