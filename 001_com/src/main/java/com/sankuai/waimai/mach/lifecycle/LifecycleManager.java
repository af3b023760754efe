/*
 * A single shared instance counts started activities: the count going from 0 to 1 calls
 * onAppForeground on each listener, and from 1 to 0 calls onAppBackground. Counting begins only
 * once init has registered the callbacks. Listeners may be added or removed at any time, even from
 * inside a callback, since the copy-on-write list is iterated over a snapshot.
 */
package com.sankuai.waimai.mach.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app goes to the background (its last started activity stops) and
 * comes back (one starts again). It watches the application that init was given (once).
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleManager INSTANCE = new LifecycleManager();

    private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    private int startedActivities;

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first non-null application is registered; later calls and a null app change
     * nothing, so the callbacks are never registered twice, and synchronized keeps two racing
     * first calls from both registering.
     */
    public synchronized void init(Application app) {
        if (application == null && app != null) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addLifecycleListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment means the check sees the count from before this start, so only the
        // first started activity reports foreground: A starts (0 to 1, foreground), then B starts
        // (1 to 2, nothing).
        if (startedActivities++ == 0) {
            for (LifecycleListener listener : listeners) {
                listener.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives for an activity
        // started before init; only the stop that takes it from 1 to 0 reports background.
        if (startedActivities > 0 && --startedActivities == 0) {
            for (LifecycleListener listener : listeners) {
                listener.onAppBackground();
            }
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
