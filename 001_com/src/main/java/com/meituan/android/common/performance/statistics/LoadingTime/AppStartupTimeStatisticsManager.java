/*
 * Singleton that drives one app-startup measurement. init creates an AppTimeStatistics named by
 * PeriodsTimes.getStartupKey(). statisticsEnd turns the periods recorded in PeriodsTimes into a
 * load time and stores it, and release tears everything down. Calls must go init, then
 * statisticsEnd; statisticsEnd without init does nothing because the statistics object is still
 * null. Every method catches Throwable and reports it through PerformanceManager.storeCrash
 * instead of throwing.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import com.meituan.android.common.performance.PerformanceManager;

public class AppStartupTimeStatisticsManager {

    private static volatile AppStartupTimeStatisticsManager mInstance;

    private boolean mInit;

    private volatile AppTimeStatistics mAppTimeStatistics;

    /**
     * Double-checked lazy creation: the volatile mInstance lets the unlocked first read see a
     * fully constructed instance.
     */
    public static AppStartupTimeStatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (LoadingTimeStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new AppStartupTimeStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Clears the init flag, releases the current statistics and drops the singleton, so the next
     * getInstance builds a fresh one.
     */
    public static void release() {
        try {
            AppStartupTimeStatisticsManager manager = getInstance();
            if (manager != null) {
                manager.mInit = false;
                if (manager.mAppTimeStatistics != null) {
                    manager.mAppTimeStatistics.release();
                    manager.mAppTimeStatistics = null;
                }
            }
            mInstance = null;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 初始化
     */
    public void init() {
        try {
            mInit = true;
            // The guard makes a repeated init keep the measurement already in progress. The name
            // is read only here, so setStartupKey must run before init for it to take effect.
            if (mAppTimeStatistics == null) {
                mAppTimeStatistics = new AppTimeStatistics(PeriodsTimes.getStartupKey());
                mAppTimeStatistics.init();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public boolean isInit() {
        boolean result = false;
        try {
            result = mInit;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return result;
    }

    /**
     * 结束数据统计, 统计并存储起始时间
     */
    public void statisticsEnd() {
        try {
            if (mAppTimeStatistics != null) {
                // countLoadTime must run before end: it fills startTime and guiLoadTime from
                // PeriodsTimes, and end then turns them into a stored entity.
                mAppTimeStatistics.countLoadTime();
                mAppTimeStatistics.end();

                // Dropping the object and clearing mInit make a second statisticsEnd a no-op until
                // init is called again.
                mAppTimeStatistics = null;
                mInit = false;
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
