package com.meituan.android.cipstorage;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The storage SDK's tasks: on the main thread (post, postDelayed, postIdle once the main thread is
 * idle) or on one background thread.
 */
class DefaultTaskExecutor implements TaskExecutor {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable r) {
        mainHandler.post(r);
    }

    @Override
    public void postBackground(Runnable r) {
        BACKGROUND.execute(r);
    }

    @Override
    public void postIdle(final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(() -> {
                    r.run();
                    return false;
                });
            }
        });
    }

    @Override
    public void postDelayed(Runnable r, long delayMs) {
        mainHandler.postDelayed(r, delayMs);
    }
}
