/*
 * Runs a runnable on the main thread once its queue goes idle. The posted step adds a one-shot
 * idle handler on the main looper's queue, and that handler runs the task, catching and printing
 * any throwable.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程空闲时执行回调，主线程繁忙时回调会被推迟
 */

public final class ThreadUtils {

    private static boolean runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Returning false removes the idle handler after a single run.
        return false;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable != null) {
            new Handler(Looper.getMainLooper()).post(() -> postWhenIdle(runnable));
        }
    }

    private static void postWhenIdle(Runnable runnable) {
        Looper.myQueue().addIdleHandler(() -> runSafely(runnable));
    }

}
