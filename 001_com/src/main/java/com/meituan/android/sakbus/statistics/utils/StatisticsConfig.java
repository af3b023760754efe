/*
 * Supplies the app id for metrics and the debug flag for events.
 */
package com.meituan.android.sakbus.statistics.utils;

public interface StatisticsConfig {
    int getAppId();

    boolean isDebug();
}
