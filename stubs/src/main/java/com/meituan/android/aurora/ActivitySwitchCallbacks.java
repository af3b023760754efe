// Stand-in for the start-up framework's foreground tracker (outside code, not served): counts the started
// activities and tells when the app comes to the foreground (first start) or goes to the background
// (last stop).
package com.meituan.android.aurora;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public abstract class ActivitySwitchCallbacks implements Application.ActivityLifecycleCallbacks {
    private int started;

    public void onForeground() {
    }

    public void onBackground() {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
