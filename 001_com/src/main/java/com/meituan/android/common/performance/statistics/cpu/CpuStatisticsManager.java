/*
 * A lazily created singleton that owns one CpuStatistics and forwards the init, start and release
 * lifecycle to it, reporting any Throwable to PerformanceManager.storeCrash instead of throwing.
 * release stops the collector and clears the static instance, so a later getInstance builds a new
 * manager whose fresh CpuStatistics needs init again. stopWithConfig releases only when the loaded
 * config has cpu turned off.
 */
package com.meituan.android.common.performance.statistics.cpu;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.ISystemStatusManager;

public class CpuStatisticsManager implements ISystemStatusManager {
    private boolean mInit;
    private CpuStatistics cpuStatistics;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile CpuStatisticsManager mInstance = null;

    public static CpuStatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (CpuStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new CpuStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each instance builds its own collector, separate from the one held by the singleton.
     */
    public CpuStatisticsManager() {
        mInit = false;
        cpuStatistics = new CpuStatistics();
    }

    @Override
    public void init() {
        try {
            cpuStatistics.init();
            // Set only after the collector's init returned without throwing.
            mInit = true;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void start() {
        try {
            cpuStatistics.start();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void release() {
        try {
            cpuStatistics.stop();
            cpuStatistics.release();
            mInit = false;
            // After this, callers of getInstance get a new manager, not this released one.
            mInstance = null;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void stopWithConfig() {
        try {
            if (!Configuration.getInstance().getConfig().isCpu()) {
                release();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Takes a fresh blocking reading of about 360 ms whether or not start was called.
     */
    public double getCpuRate() {
        double cpuRate = 0;
        try {
            cpuRate = cpuStatistics.getCpuRate();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return cpuRate;
    }
}
