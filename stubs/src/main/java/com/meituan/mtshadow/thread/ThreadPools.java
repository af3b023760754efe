// Stand-in for the environment-check SDK's thread pool (not served): one background thread.
package com.meituan.mtshadow.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static ExecutorService executor() {
        return EXECUTOR;
    }
}
