/*
 * Provides a shared, lazily created watchdog. When schedule posts it on the main handler, it
 * forces LaunchScheduler.finishLaunch 22 seconds later unless cancel, which finishLaunch itself
 * calls, withdraws it first.
 */
package com.priratia.xgfe.android.kmall.init.launchmanager;

import android.os.SystemClock;

import com.meituan.android.paladin.b;

public final class LaunchTimeout {
    static {
        b.c(-7476447163572041683L);
    }

    public static final String TAG = LaunchTimeout.class.getSimpleName();

    /**
     * Read at each schedule call, so a change affects only later posts.
     */
    public long delayMillis = 22000;

    public Runnable timeoutTask = () -> {
        onTimeout();
    };

    public void cancel() {
        try {
            // Removes every pending post of this same Runnable, so repeated schedule calls are all
            // withdrawn together.
            LaunchScheduler.mainHandler.removeCallbacks(timeoutTask);
        } catch (Throwable e) {
            com.dianping.codelog.b.b(LaunchTimeout.class, "removeCallbacks error", e.getMessage());
        }
    }

    public void schedule() {
        long uptime = SystemClock.uptimeMillis();
        LaunchScheduler.mainHandler.postAtTime(timeoutTask, uptime + delayMillis);
    }

    private static void onTimeout() {
        LaunchScheduler.finishLaunch();
    }

    public LaunchTimeout() {
    }

    private static class InstanceHolder {

        public static final LaunchTimeout INSTANCE = new LaunchTimeout();

        public static LaunchTimeout getInstance() {
            return INSTANCE;
        }
    }

    public static LaunchTimeout getInstance() {
        return InstanceHolder.getInstance();
    }
}
