/*
 * Tracks whether the app has any started activity by counting Activity start and stop lifecycle
 * callbacks, and tells registered listeners when the app moves between foreground and background.
 * The shared instance from getInstance updates a static count and flag in onActivityStarted and
 * onActivityStopped. Only the 0→1 and 1→0 transitions call notifyListeners. Listeners are added
 * under the instance lock and notified from a copied array, so the callback loop runs without
 * holding the lock.
 */
package com.dianping.realtimelog.collector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    static {
        com.meituan.android.paladin.b.c(4797488910661575970L);
    }

    /**
     * notifyListeners reads this to choose onForeground or onBackground, so it must be set before
     * listeners are notified.
     */
    public volatile static boolean foreground = false;
    /**
     * Number of activities started and not yet stopped; it only counts callbacks received after
     * this object is registered with the Application.
     */
    public volatile static int activityCount = 0;
    public List<ForegroundListener> listeners;

    interface ForegroundListener {

        void onForeground();

        void onBackground();
    }

    public AppForegroundMonitor() {
        listeners = new LinkedList<>();
    }

    /**
     * The holder class defers creating the single instance until getInstance first touches it, and
     * class initialization guarantees one creation.
     */
    private static class InstanceHolder {
        public static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();

        public static AppForegroundMonitor getInstance() {
            return INSTANCE;
        }
    }

    public static AppForegroundMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Captures the 0 to 1 transition before incrementing: with count 0, onStart is true and
        // listeners hear onForeground; going from 2 to 3 notifies no one.
        boolean onStart = activityCount == 0;
        activityCount++;
        if (activityCount > 0) {
            foreground = true;
            if (onStart) {
                notifyListeners();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only going from exactly 1 to 0 notifies; for example, 2 to 1 leaves foreground true and
        // stays silent.
        boolean onStop = activityCount == 1;
        activityCount--;
        if (activityCount == 0) {
            foreground = false;
            if (onStop) {
                notifyListeners();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void notifyListeners() {
        // Iterates a copy taken under the lock, so listeners added during a callback don't affect
        // this loop.
        ForegroundListener[] listeners = snapshotListeners();
        if (listeners != null && listeners.length > 0) {
            for (ForegroundListener listener : listeners) {
                if (listener != null) {
                    if (foreground) {
                        listener.onForeground();
                    } else {
                        listener.onBackground();
                    }
                }
            }
        }
    }

    private ForegroundListener[] snapshotListeners() {
        synchronized (this) {
            if (listeners.isEmpty()) {
                // Returns null instead of an empty array; notifyListeners treats both as nothing
                // to do.
                return null;
            }
            return listeners.toArray(new ForegroundListener[listeners.size()]);
        }
    }

    public void addListener(ForegroundListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
    }
}
