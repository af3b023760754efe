// Stand-in for the activity-launch hook SDK (outside code, not served). The SDK swaps the process's
// Instrumentation so that each added MTInstrumentation sees every activity launch; this host can't
// patch the runtime, so it keeps the added ones and newActivity runs a launch through them, the
// last added first.
package com.sankuai.meituan.arbiter.hook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ArbiterHook {
    private static final List<MTInstrumentation> instrumentations = new CopyOnWriteArrayList<>();

    private ArbiterHook() {
    }

    public static void addMTInstrumentation(MTInstrumentation instrumentation) {
        instrumentations.add(0, instrumentation);
    }

    /** The activity that an added instrumentation makes for the launch, or null with none added. */
    public static Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return instrumentations.isEmpty() ? null : instrumentations.get(0).newActivity(cl, className, intent);
    }

    private static volatile boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** This host can't swap the process's Instrumentation: launches reach the added ones through newActivity. */
    public static void injectInstrumentationHook(Context context) {
    }

    public static void reportError(Throwable t) {
        Log.e("arbiter", "route error", t);
    }

    public static void reportError(String key, Throwable t, Bundle extra) {
        Log.e("arbiter", key + " " + extra, t);
    }
}
