package com.meituan.metrics;

import android.content.Context;

import com.meituan.metrics.config.a;

/**
 * The metrics entry point: started once with the application context and the app's settings.
 */
public class Metrics {

    private static final Metrics INSTANCE = new Metrics();

    private volatile Context context;

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public static Metrics j() {
        return INSTANCE;
    }

    /** Starts metrics with the application context. */
    public synchronized void m(Context ctx, a config) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The application context, or null before m() has started metrics. */
    public Context getContext() {
        return context;
    }

    public Context g() {
        return context;
    }
}
