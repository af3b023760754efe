package com.sankuai.waimai.mach.manager_new.common;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the bundle manager's background work (downloads, cleaning) one task at a time on its own thread.
 */
public class TaskExecutor {

    public interface Task extends Runnable {
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "MachBundleTask");
        thread.setDaemon(true);
        return thread;
    });

    /** Queues the task; the name tells its failures apart in the log. */
    public static void execute(final Task task, final String name) {
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.e("MachBundleTask", name, e);
            }
        });
    }
}
