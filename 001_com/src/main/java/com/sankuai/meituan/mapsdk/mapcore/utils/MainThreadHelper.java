/*
 * Runs or posts Runnables on the Android main looper through one static Handler that all methods
 * share. The Handler is created lazily, either by isMainThread or by postToMainThreadDelayed.
 * cancelMainThreadTask only removes callbacks once that Handler exists, so cancelling before any
 * post or check does nothing. runOnMainThreadDelayed runs the task inline only when called on the
 * main thread with zero delay; otherwise it posts it.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.paladin.Paladin;

public final class MainThreadHelper {
    private static Handler mainHandler;

    static {
        Paladin.record(6671871186739807365L);
        mainHandler = null;
    }

    /**
     * Does nothing until a post or a main-thread check has created the handler.
     */
    public static void cancelMainThreadTask(Runnable runnable) {
        Handler handler = mainHandler;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public static boolean isMainThread() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return Thread.currentThread() == mainHandler.getLooper().getThread();
    }

    public static void postToMainThread(Runnable runnable) {
        postToMainThreadDelayed(runnable, 0L);
    }

    public static void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnMainThreadDelayed(runnable, 0L);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        // Negative delays were clamped to 0 above, so a delay of -5 from the main thread runs
        // immediately. Any positive delay is posted, even from the main thread.
        if (!isMainThread() || delayMillis != 0) {
            postToMainThreadDelayed(runnable, delayMillis);
        } else {
            runnable.run();
        }
    }
}
