/*
 * Turns activity start and stop events into app-level foreground and background events for
 * subclasses. Each start raises a counter and each stop lowers it. onBecameForeground fires on the
 * step from 0 to 1, and onBecameBackground on the step from 1 to 0. Switching between two
 * activities of the app, where B starts before A stops, triggers neither. The other lifecycle
 * callbacks are left empty.
 */
package com.talmetia.android.wrapper.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Title: 前后台监听
 */
public abstract class ForegroundStateCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities currently between start and stop; it is clamped so it never goes below
     * zero.
     */
    private int activityCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A count below one is reset to one instead of being incremented, so going from 0 to 1
        // fires the foreground hook.
        if (activityCount < 1) {
            activityCount = 1;
        } else {
            activityCount = activityCount + 1;
        }
        if (activityCount == 1) {
            onBecameForeground(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop that arrives with a count of zero keeps it at zero, and because the check below
        // then sees 0, the background hook fires again.
        if (activityCount < 1) {
            activityCount = 0;
        } else {
            activityCount = activityCount - 1;
        }
        if (activityCount == 0) {
            onBecameBackground(activity);
        }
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

    abstract void onBecameForeground(Activity activity);

    abstract void onBecameBackground(Activity activity);

}
