/*
 * Base configuration that a host subclasses, overriding only the hooks it needs. Most defaults
 * return null or 0. The base URL and the lifecycle service are the exceptions.
 */
package com.meituan.android.common.horn;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.common.horn.extra.lifecycle.ILifecycleListener;
import com.meituan.android.common.horn.extra.lifecycle.ILifecycleService;
import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;
import com.meituan.android.common.horn.extra.sharkpush.ISharkPushService;
import com.meituan.android.common.horn.extra.sync.ISyncService;
import com.meituan.android.common.horn.extra.uuid.IUUIDService;
import com.meituan.android.common.horn.server.LocalHornServer;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Map;

/**
 * What the host hands to Horn.init; every service is optional. The config server is the local
 * stand-in unless the system property horn.baseUrl names another one.
 */
public abstract class HornConfiguration {

    public RawCall.Factory callFactory() {
        return null;
    }

    public String baseUrl() {
        // The property is read on every call, not cached, so setting horn.baseUrl before the next
        // call changes the address returned.
        String baseUrl = System.getProperty("horn.baseUrl");
        return baseUrl != null ? baseUrl : LocalHornServer.shared().baseUrl();
    }

    public Map<String, ?> extraQuery() {
        return null;
    }

    public int getDeviceLevel() {
        return 0;
    }

    public IUUIDService uuidService() {
        return null;
    }

    public ISharkPushService sharkPushService() {
        return null;
    }

    public ISyncService syncService() {
        return null;
    }

    public IHornMonitorService monitorService() {
        return null;
    }

    /** Tells the listener when the first activity starts and when the last one stops. */
    public ILifecycleService lifecycleService() {
        // Each call builds a new service. Registering twice adds two sets of activity callbacks,
        // each with its own counter, so the listener hears each change twice.
        return new ILifecycleService() {
            @Override
            public void register(Application application, final ILifecycleListener listener) {
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    // Number of activities started and not yet stopped. Android delivers these
                    // callbacks on the main thread, so the plain int is not raced.
                    int started;

                    @Override
                    public void onActivityStarted(Activity activity) {
                        // Post-increment fires only on the 0 to 1 step. The first activity's start
                        // calls onForeground, but a second activity starting (1 to 2) does not.
                        if (started++ == 0) {
                            listener.onForeground();
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        // Pre-decrement fires only on the 1 to 0 step. When one activity opens
                        // another, the new one's start normally comes before the old one's stop,
                        // so the count goes 1, 2, 1 and no background is reported.
                        if (--started == 0) {
                            listener.onBackground();
                        }
                    }

                    // Only start and stop affect foreground state, so the remaining callbacks are
                    // left empty.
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
                });
            }
        };
    }
}
