package com.meituan.android.common.performance.utils;

/**
 * Told when the app's first activity starts and when its last one stops.
 */
public interface ApplicationSwitchMonitor {
    void applicationEnterForeground();

    void applicationEnterBackground();
}
