// Stand-in for the MSI container SDK's worker threads (outside code, not served): one shared pool.
package com.meituan.msi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void execute(Runnable task) {
        WORKERS.execute(task);
    }
}
