// Stand-in for the monitoring SDK's app-state bus (outside code, not served): after init it follows
// the Application's Activities, knows the resumed one and whether the app is in the foreground, and
// tells registered listeners when the app goes to the background or comes back.
package com.meituan.android.common.metricx.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppBus implements Application.ActivityLifecycleCallbacks {

    public interface OnBackgroundListener {
        void onBackground();
    }

    public interface OnForegroundListener {
        void onForeground();
    }

    /** Told on the main thread, where the lifecycle callbacks arrive. */
    public interface OnBackgroundUIListener extends OnBackgroundListener {
    }

    public interface OnForegroundUIListener extends OnForegroundListener {
    }

    private static final AppBus INSTANCE = new AppBus();

    private final List<OnBackgroundListener> backgroundListeners = new CopyOnWriteArrayList<>();
    private final List<OnForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private Application application;
    private WeakReference<Activity> resumed = new WeakReference<>(null);
    private int started;

    public static AppBus getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        if (app != null && app != application) {
            if (application != null) application.unregisterActivityLifecycleCallbacks(this);
            application = app;
            started = 0;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public void register(OnBackgroundListener listener) {
        register(listener, false);
    }

    /** With notifyNow, a listener registered while the app is in the background is told at once. */
    public void register(OnBackgroundListener listener, boolean notifyNow) {
        if (listener != null && !backgroundListeners.contains(listener)) {
            backgroundListeners.add(listener);
            if (notifyNow && !isForeground()) listener.onBackground();
        }
    }

    public void register(OnForegroundListener listener) {
        register(listener, false);
    }

    public void register(OnForegroundListener listener, boolean notifyNow) {
        if (listener != null && !foregroundListeners.contains(listener)) {
            foregroundListeners.add(listener);
            if (notifyNow && isForeground()) listener.onForeground();
        }
    }

    public void unregister(OnBackgroundListener listener) {
        backgroundListeners.remove(listener);
    }

    public void unregister(OnForegroundListener listener) {
        foregroundListeners.remove(listener);
    }

    public void register(Application.ActivityLifecycleCallbacks callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public boolean isForeground() {
        return started > 0;
    }

    public Activity getResumeActivity() {
        return resumed.get();
    }

    /** The class name of the resumed Activity, or "" when none is. */
    public String getCurrentPageName() {
        Activity activity = resumed.get();
        return activity == null ? "" : activity.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (OnForegroundListener l : foregroundListeners) l.onForeground();
        }
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityStopped(activity);
        if (started > 0 && --started == 0) {
            for (OnBackgroundListener l : backgroundListeners) l.onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (resumed.get() == activity) resumed = new WeakReference<>(null);
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityDestroyed(activity);
    }
}
