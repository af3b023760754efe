/*
 * Holds one FpsStatistics behind a lazily created singleton and forwards page and scroll lifecycle
 * calls to it. init must run first: each forwarding method checks mInit and does nothing until it
 * is set. release clears the flag, releases the statistics and drops the instance, so the next
 * getInstance builds a fresh one.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;

public class FpsStatisticsManager {
    private boolean mInit;
    private FpsStatistics mFpsStatistics;

    private static volatile FpsStatisticsManager mInstance;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls share one instance.
     */
    public static FpsStatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (FpsStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new FpsStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    public static void release() {
        try {
            if (mInstance != null) {
                mInstance.mInit = false;
                if (mInstance.mFpsStatistics != null) {
                    mInstance.mFpsStatistics.release();
                }
            }
            mInstance = null;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void init() {
        try {
            // Obtains the FpsInfo singleton before the statistics object, which sets itself on it
            // in start.
            FpsInfo.getInstance();
            mFpsStatistics = new FpsStatistics();
            mFpsStatistics.init();
            // Reached even when no handler was built, because FpsStatistics.init catches its own
            // errors.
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
            return Boolean.FALSE;
        }
    }

    public void statisticsStart() {
        try {
            if (mInit && mFpsStatistics != null) {
                mFpsStatistics.start();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void statisticsScrollStart() {
        try {
            if (mInit && mFpsStatistics != null) {
                mFpsStatistics.scrollState(FpsStatistics.SCROLL_START);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Posts the page name, then the fragment when not empty, then STOP; they share one handler
     * queue, so the names are in place when the record is stored. An empty fragment leaves the
     * previously posted fragment name in use.
     */
    public void statisticsEnd(String activity, String fragment) {
        try {
            if (mInit && mFpsStatistics != null) {
                mFpsStatistics.setActivity(activity);
                if (!TextUtils.isEmpty(fragment))
                    mFpsStatistics.setFragment(fragment);
                mFpsStatistics.stop();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void statisticsScrollEnd() {
        try {
            if (mInit && mFpsStatistics != null) {
                mFpsStatistics.scrollState(FpsStatistics.SCROLL_END);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
