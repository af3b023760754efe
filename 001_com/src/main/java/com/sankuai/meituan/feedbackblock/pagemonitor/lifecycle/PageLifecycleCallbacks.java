/*
 * Extends Android's activity lifecycle callbacks with default created, started, resumed, paused,
 * stopped and save-state methods that all forward to LifecycleDispatcher. Implementers must still
 * write onActivityDestroyed and override only the callbacks they act on.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public interface PageLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
    // use nothing,just override other method use dispatcher

    @Override
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Passing this lets a hook tell which monitor the call came from.
        LifecycleDispatcher.dispatchCreated(this, activity, savedInstanceState);
    }

    @Override
    default void onActivityStarted(Activity activity) {
        LifecycleDispatcher.dispatchStarted(this, activity);
    }

    @Override
    default void onActivityResumed(Activity activity) {
        LifecycleDispatcher.dispatchResumed(this, activity);
    }

    @Override
    default void onActivityPaused(Activity activity) {
        LifecycleDispatcher.dispatchPaused(this, activity);
    }

    @Override
    default void onActivityStopped(Activity activity) {
        LifecycleDispatcher.dispatchStopped(this, activity);
    }

    @Override
    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LifecycleDispatcher.dispatchSaveInstanceState(this, activity, outState);
    }
}
