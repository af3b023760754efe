// Stand-in for the MSC mini-program SDK's background executor (outside code, not served).
package com.meituan.msc.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private a() {
    }

    /** Runs the task on a background thread. */
    public static void n(Runnable task) {
        EXECUTOR.execute(task);
    }
}
