/*
 * Tracks the app's living activities by logging lifecycle events. An activity is added to an
 * insertion-ordered set when created and removed when destroyed, so the set keeps creation order.
 * `getInstance` returns one shared tracker, built the first time it is called.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ActivityTracker extends EmptyActivityLifecycleCallbacks {

    @NonNull
    public Set<Activity> activities;

    public ActivityTracker() {
        activities = new LinkedHashSet<>();
    }

    private void logLifecycle(Activity activity, @NonNull String event) {
        LogUtils2.logInfo("{0} -> {1}", activity.getClass().getSimpleName(), event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        logLifecycle(activity, "onActivityCreated()，savedInstanceState == null: " + (savedInstanceState == null));
        // The set ignores duplicates, so a repeated create callback for the same activity leaves a
        // single entry.
        activities.add(activity);
    }

    @NonNull
    public Set<Activity> getActivities() {
        return activities;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logLifecycle(activity, "onActivityStopped()");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logLifecycle(activity, "onActivityResumed()");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logLifecycle(activity, "onActivityPaused()");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logLifecycle(activity, "onActivityDestroyed()");
        // Stop, pause and resume only log. Destruction is the only event that removes an activity
        // from the set.
        activities.remove(activity);
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The holder class is loaded, and `INSTANCE` built, only on the first `getInstance` call.
     */
    private static class InstanceHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker get() {
            return INSTANCE;
        }
    }
}
