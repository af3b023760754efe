// Stand-in for the MSC mini-program SDK's executors (outside code, not served): its default background
// executor.
package com.meituan.msc.common.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    public static final Executor defaultExecutor = Executors.newCachedThreadPool();

    private TaskExecutors() {
    }

    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /** Runs the task on the default background executor. */
    public static void execute(Runnable task) {
        defaultExecutor.execute(task);
    }
}
