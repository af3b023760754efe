/*
 * Tracks whether any activity of the app is started, and which activity is resumed, as Application
 * activity lifecycle callbacks. A start/stop counter drives listener notifications: the first
 * start reports foreground, and the stop that brings the count back to zero reports background.
 * The resumed activity is held through a weak reference that is cleared on pause, so
 * getCurrentActivity returns null between a pause and the next resume, or once the activity has
 * been collected.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.annimon.stream.Stream;
import com.rentenia.android.utils.ObjectUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.CheckForNull;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * A weak reference, so the tracker does not keep a finished activity from being garbage
     * collected.
     */
    public WeakReference<Activity> currentActivity;

    @CheckForNull
    public Activity getCurrentActivity() {
        if (currentActivity == null) {
            return null;
        } else {
            return currentActivity.get();
        }
    }

    /**
     * Number of activities started and not yet stopped; zero means the app is in the background.
     */
    public int foregroundCount;
    /**
     * The copy-on-write set ignores duplicate listeners and lets addListener run while a
     * notification is iterating.
     */
    public CopyOnWriteArraySet<ForegroundListener> listeners;

    public ForegroundTracker() {
        listeners = new CopyOnWriteArraySet<>();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        foregroundCount++;
        // Only the change from 0 to 1 notifies. When one activity opens another, the new one
        // starts before the old one stops, so the count goes 1, 2, 1 and no event fires.
        if (foregroundCount == 1) {
            Stream.of(listeners)
                    .filter(ObjectUtils::isNotNull)
                    .forEach(ForegroundTracker::notifyForeground);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        foregroundCount--;
        // Fires once, when the last started activity stops; the foreground callback must have
        // fired before for the count to return to zero here.
        if (foregroundCount == 0) {
            Stream.of(listeners).distinct()
                    .filter(ObjectUtils::isNotNull)
                    .forEach(ForegroundTracker::notifyBackground);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Listeners get one callback with a flag, false for foreground and true for background.
     */
    private static void notifyForeground(final ForegroundListener listener) {
        listener.onBackgroundChanged(false);
    }

    private static void notifyBackground(final ForegroundListener listener) {
        listener.onBackgroundChanged(true);
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public boolean isInBackground() {
        return foregroundCount == 0;
    }

    public interface ForegroundListener {

        void onBackgroundChanged(boolean isBackground);
    }
}
