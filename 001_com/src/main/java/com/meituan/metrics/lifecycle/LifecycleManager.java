package com.meituan.metrics.lifecycle;

import com.meituan.android.common.metricx.helpers.AppBus;

/**
 * The metrics SDK's app lifecycle: its listeners hear the app's background and foreground turns on AppBus.
 */
public class LifecycleManager {

    private static final LifecycleManager INSTANCE = new LifecycleManager();

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    public void register(LifecycleListener listener) {
        AppBus.getInstance().register((AppBus.OnBackgroundListener) listener);
        AppBus.getInstance().register((AppBus.OnForegroundListener) listener);
    }
}
