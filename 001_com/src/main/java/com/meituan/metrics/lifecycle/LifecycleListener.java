package com.meituan.metrics.lifecycle;

import com.meituan.android.common.metricx.helpers.AppBus;

/**
 * Told when the app goes to the background and when it comes back to the foreground.
 */
public interface LifecycleListener extends AppBus.OnBackgroundListener, AppBus.OnForegroundListener {
}
