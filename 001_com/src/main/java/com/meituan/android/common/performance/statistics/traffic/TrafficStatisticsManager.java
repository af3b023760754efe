/*
 * A lazily created singleton that owns one TrafficStatistics and forwards page lifecycle calls to
 * it. It ignores those calls until init has run and after release. statisticsStart,
 * statisticsFlagTraffic and statisticsEnd become RESET plus ACTIVITY, FLAG and STORE on the
 * statistics handler, while picture sizes go straight to TrafficPictureCalculator.
 */
package com.meituan.android.common.performance.statistics.traffic;

import com.meituan.android.common.performance.PerformanceManager;

public class TrafficStatisticsManager {

    ///////////////////////////单例///////////////////////////
    private static volatile TrafficStatisticsManager mInstance = null;
    private TrafficStatistics mStatistics;
    private boolean mInit;

    /**
     * Double-checked locking on the volatile field, so only one instance is built even under
     * concurrent first calls.
     */
    public static TrafficStatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (TrafficStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new TrafficStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    public static void release() {
        // The flag is cleared before releasing, so forwarding calls stop. Because the instance is
        // nulled, the next getInstance returns a fresh manager that needs init again.
        try {
            if (mInstance != null) {
                mInstance.mInit = false;
                if (mInstance.mStatistics != null) {
                    mInstance.mStatistics.release();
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
        // Each call builds a new TrafficStatistics. Its init catches its own errors, so mInit is
        // left false only if construction throws.
        try {
            mStatistics = new TrafficStatistics();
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

    public void statisticsStart(String activity) {
        try {
            if (mInit && mStatistics != null) {
                // start queues RESET before setActivity queues the name, so the new page's
                // baselines are taken before its name replaces the old one.
                mStatistics.start();
                mStatistics.setActivity(activity);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void statisticsFlagTraffic(String activity) {
        try {
            if (mInit && mStatistics != null) {
                mStatistics.trafficFlag(activity);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void statisticsEnd() {
        try {
            if (mInit && mStatistics != null) {
                mStatistics.stop();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void reportPictureTraffic(String url, int length, String type){
        try {
            // Only mInit is checked here; picture sizes are recorded even when mStatistics is
            // null.
            if (mInit){
                TrafficPictureCalculator.getInstance().postTraffic(url, length, type);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

  
}
