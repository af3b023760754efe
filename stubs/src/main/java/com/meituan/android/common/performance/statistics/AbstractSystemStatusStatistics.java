// Stand-in for the performance SDK's system-status statistics base (com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics).
package com.meituan.android.common.performance.statistics;

/**
 * A statistic that is switched on and off: start and stop tell whether the state changed.
 */
public abstract class AbstractSystemStatusStatistics extends AbstractStatisticsEntity {
    private volatile boolean mRunning;

    public boolean start() {
        if (mRunning) {
            return false;
        }
        mRunning = true;
        return true;
    }

    public boolean stop() {
        if (!mRunning) {
            return false;
        }
        mRunning = false;
        return true;
    }

    public boolean isRunning() {
        return mRunning;
    }
}
