// Stand-in for the monitoring SDK's thread helper (outside code, not served): one background
// worker thread for the monitors' jobs, and a hand-off to the main thread.
package com.meituan.android.common.metricx.helpers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler workHandler;

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    private synchronized Handler work() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("metricx-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    /** The background worker's looper. */
    public Looper getLooper() {
        return work().getLooper();
    }

    public void postRunnable(Runnable runnable) {
        work().post(runnable);
    }

    public void postRunnableDelayed(Runnable runnable, long delayMillis) {
        work().postDelayed(runnable, delayMillis);
    }

    /** Runs at once on the main thread, else posts it there. */
    public void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
