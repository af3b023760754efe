package com.sankuai.meituan.android.knb;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The container's background threads: one IO thread that runs file and download work in order,
 * and a pool for the rest.
 */
public final class KNBRuntime {

    private static final KNBRuntime RUNTIME = new KNBRuntime();

    private final ScheduledExecutorService ioThread = Executors.newSingleThreadScheduledExecutor();
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    public static KNBRuntime getRuntime() {
        return RUNTIME;
    }

    private volatile Context context;

    /**
     * The app the offline service works for, as its entry points hand it in.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void executeOnThreadPool(Runnable task) {
        threadPool.execute(task);
    }

    /**
     * false when the IO thread did not take the task.
     */
    public boolean executeOnIOThread(Runnable task) {
        return executeOnIOThread(task, 0);
    }

    public boolean executeOnIOThread(Runnable task, long delayMills) {
        try {
            ioThread.schedule(task, delayMills, TimeUnit.MILLISECONDS);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }
}
