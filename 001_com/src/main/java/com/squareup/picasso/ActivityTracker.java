/*
 * Implements each activity lifecycle callback with an empty body and exposes a static activity
 * name through a package-level getter; the name starts empty and none of these callbacks writes
 * it.
 */
package com.squareup.picasso;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so a read on any thread sees the latest write without locking.
     */
    private static volatile String lastActivityName = "";

    // 提供给外部读取最新的Activity名称
    static String getLastActivityName() {
        return lastActivityName;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
