// Stand-in for the analytics SDK's StatisticsHandler (com.meituan.android.common.statistics, outside code):
// its worker, which runs config tasks one after another off the caller's thread.
package com.meituan.android.common.statistics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatisticsHandler {
    private static final StatisticsHandler sInstance = new StatisticsHandler();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "statistics-config");
        thread.setDaemon(true);
        return thread;
    });

    public static StatisticsHandler getInstance() {
        return sInstance;
    }

    public void getConfig(Runnable task) {
        worker.execute(task);
    }
}
