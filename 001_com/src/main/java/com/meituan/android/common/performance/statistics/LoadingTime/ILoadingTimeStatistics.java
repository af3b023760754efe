package com.meituan.android.common.performance.statistics.LoadingTime;

/**
 * The timing of one page: started, then ended, which stores what was measured.
 */
public interface ILoadingTimeStatistics {
    void start();

    void end();
}
