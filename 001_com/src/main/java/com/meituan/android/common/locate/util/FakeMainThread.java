package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The location SDK's own "main" thread: one looper thread on which its timers and callbacks run,
 * so that they never wait for the app's main thread.
 */
public class FakeMainThread {
    private static volatile FakeMainThread sInstance;

    private final Handler handler;

    private FakeMainThread() {
        HandlerThread thread = new HandlerThread("LocateFakeMainThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static FakeMainThread getInstance() {
        if (sInstance == null) {
            synchronized (FakeMainThread.class) {
                if (sInstance == null) {
                    sInstance = new FakeMainThread();
                }
            }
        }
        return sInstance;
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
