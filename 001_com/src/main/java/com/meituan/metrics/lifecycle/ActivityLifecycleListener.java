package com.meituan.metrics.lifecycle;

import android.app.Activity;

/**
 * Told of the app's activities as they are created, resumed, paused, stopped and destroyed.
 */
public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
