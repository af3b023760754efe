/*
 * Lazily creates one shared instance that hands out cached CustomManager and ApiErrorManager
 * objects and forwards debug toggling to PerformanceManager. getInstance and both builders are
 * synchronized, so concurrent first calls still create only one of each.
 */
package com.meituan.android.common.performance;

/**
 * 无需再接入
 */
@Deprecated
public class MTPerformance {

    private final String LOG_TAG = "MTPerformance.Main";

    private static MTPerformance sManager = null;

    public synchronized static MTPerformance getInstance() {
        if (sManager == null) {
            sManager = new MTPerformance();
        }
        return sManager;
    }

    private CustomManager mCustomManager;

    private ApiErrorManager mApiErrorManager;

    private MTPerformance() {

    }

    /**
     * Returns the cached manager after its first creation; null comes back only if construction
     * throws, after the Throwable is stored as a "perf" crash.
     */
    public synchronized CustomManager buildCustom() {
        try {
            if(mCustomManager != null) {
                return mCustomManager;
            }

            mCustomManager = new CustomManager();
        }catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return null;
        }
        return mCustomManager;
    }

    public synchronized ApiErrorManager buildApiError() {
        try {
            if(mApiErrorManager != null) {
                return mApiErrorManager;
            }

            mApiErrorManager = new ApiErrorManager();
        }catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return null;
        }
        return mApiErrorManager;
    }

    /**
     * Both debug switches forward to PerformanceManager, and their failures are stored rather than
     * thrown.
     */
    public void enableDebug() {
        try {
            PerformanceManager.enableDebug();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void disableDebug() {
        try {
            PerformanceManager.disableDebug();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
