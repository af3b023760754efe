/*
 * A lazily created singleton that builds a CrashStatistics in init from the PerformanceManager
 * context and forwards start and release to it. storeCrash turns a Throwable's full stack trace
 * into text and passes it on with the current Environment and isStored set to true. It does
 * nothing before init or after release. release clears the static instance, so a later getInstance
 * builds a new, uninitialised manager.
 */
package com.meituan.android.common.performance.statistics.crash;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.ISystemStatusManager;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashStatisticsManager implements ISystemStatusManager {
    private CrashStatistics crashStatistics;
    private boolean mInit;
    private static volatile CrashStatisticsManager mInstance = null;

    public static CrashStatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (CrashStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new CrashStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    private CrashStatisticsManager() {
        mInit = false;
    }

    @Override
    public void init() {
        mInit = true;
        crashStatistics = new CrashStatistics(PerformanceManager.getContext());
        crashStatistics.init();
    }

    @Override
    public void start() {
        // Does nothing when init has not run yet.
        if (crashStatistics != null) {
            crashStatistics.start();
        }
    }

    @Override
    public void release() {
        if (crashStatistics != null) {
            crashStatistics.stop();
            crashStatistics.release();
        }
        mInit = false;
        mInstance = null;
    }

    @Override
    public void stopWithConfig() {

    }

    /**
     * Example: a NullPointerException becomes its printStackTrace text, made of the class, the
     * message and the "at" frames, and that text is stored as the crash log.
     */
    public void storeCrash(Throwable throwable, int kind, String activityName, boolean resort) {
        if (mInit && crashStatistics != null) {
            StringWriter sw = new StringWriter();
            // Writes the trace, including any causes, into an in-memory string.
            throwable.printStackTrace(new PrintWriter(sw));
            crashStatistics.storeCrash(sw.toString(), PerformanceManager.getEnvironment(), activityName, resort, true);
        }
    }
}
