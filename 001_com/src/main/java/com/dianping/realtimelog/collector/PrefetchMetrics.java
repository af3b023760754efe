/*
 * Passes the native collector's messages to the SDK log through one shared instance. invoke() logs
 * the parameter with a "native: " prefix, reports success to any callback given and returns 0.
 */
package com.dianping.realtimelog.collector;

import com.dianping.realtimelog.jniwrapper.JavaModuleWrapper;
import com.dianping.realtimelog.jniwrapper.callback.IApiCallback;
import com.dianping.realtimelog.util.LogManager;

/**
 * Where the native collector's own log lines go: into the SDK's log.
 */
public final class PrefetchMetrics extends JavaModuleWrapper {

    private static final PrefetchMetrics INSTANCE = new PrefetchMetrics();

    public static PrefetchMetrics getInstance() {
        return INSTANCE;
    }

    @Override
    public int invoke(Object param, IApiCallback callback) {
        LogManager.getInstance().log("native: " + param);
        // A null callback is allowed and is simply skipped.
        if (callback != null) {
            callback.onSuccess();
        }
        return 0;
    }
}
