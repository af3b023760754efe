/*
 * Connects the metrics SDK's listeners to AppBus. register and unregister add or remove one
 * LifecycleListener in both its background and its foreground role, so the two calls should be
 * paired with the same object. registerListener wraps an ActivityLifecycleListener in a new
 * Application.ActivityLifecycleCallbacks that passes on five of the seven activity steps. Before
 * that, it initialises AppBus with the application that Metrics holds.
 */
package com.meituan.metrics.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.Metrics;

/**
 * The metrics SDK's app lifecycle: its listeners hear the app's background and foreground turns on AppBus,
 * and its activity listeners each activity's steps once Metrics has started with the application.
 */
public class LifecycleManager {

    private static final LifecycleManager INSTANCE = new LifecycleManager();

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    public void register(LifecycleListener listener) {
        // The casts pick which role each call registers; without either call, that turn of the app
        // would not be heard.
        AppBus.getInstance().register((AppBus.OnBackgroundListener) listener);
        AppBus.getInstance().register((AppBus.OnForegroundListener) listener);
    }

    public void unregister(LifecycleListener listener) {
        AppBus.getInstance().unregister((AppBus.OnBackgroundListener) listener);
        AppBus.getInstance().unregister((AppBus.OnForegroundListener) listener);
    }

    /**
     * Each call creates a new wrapper, so registering the same listener twice delivers every step
     * to it twice.
     */
    public void registerListener(final ActivityLifecycleListener listener) {
        Context context = Metrics.getInstance().getContext();
        // Only an Application context can initialise AppBus here; with any other context, the
        // wrapper is still registered.
        if (context instanceof Application) {
            AppBus.getInstance().init((Application) context);
        }
        AppBus.getInstance().register(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                listener.onActivityCreated(activity);
            }

            // The started and save-state steps are dropped, because ActivityLifecycleListener has
            // no methods for them.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                listener.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                listener.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                listener.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                listener.onActivityDestroyed(activity);
            }
        });
    }
}
