// Stand-in for the performance SDK's system-status manager interface (com.meituan.android.common.performance.statistics.ISystemStatusManager).
package com.meituan.android.common.performance.statistics;

/**
 * Owns one system statistic: set up, started, released, or released when the config turns it off.
 */
public interface ISystemStatusManager {
    void init();

    void start();

    void release();

    void stopWithConfig();
}
