package com.meituan.android.common.locate.megrez.library.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One background thread, shared by the megrez file log, so that log lines are written in the
 * order they were submitted.
 */
public class LocateSingleThreadPool {
    private static volatile LocateSingleThreadPool sInstance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "megrez-single");
        thread.setDaemon(true);
        return thread;
    });

    public static LocateSingleThreadPool getInstance() {
        if (sInstance == null) {
            synchronized (LocateSingleThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new LocateSingleThreadPool();
                }
            }
        }
        return sInstance;
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
