package com.meituan.android.common.locate.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The location SDK's background worker: tasks run one after another, off the calling thread.
 */
public class LocateThreadPool implements Executor {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        worker.execute(task);
    }

    private static final LocateThreadPool INSTANCE = new LocateThreadPool();

    public static LocateThreadPool getInstance() {
        return INSTANCE;
    }

    public void submit(Runnable task) {
        worker.submit(task);
    }
}
