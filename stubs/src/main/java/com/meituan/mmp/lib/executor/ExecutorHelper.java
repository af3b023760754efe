// Stand-in for the MMP mini-program SDK's executors (not in the first commit): the main thread's
// handler, and one background thread.
package com.meituan.mmp.lib.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final ExecutorService BackgroundExecutor = Executors.newSingleThreadExecutor();

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
