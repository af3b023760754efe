/*
 * Keeps one Choreographer frame callback running on the main thread while the app is in the
 * foreground and passes each frame time to registered listeners. The constructor defers setup to
 * the main thread. Once a Choreographer is obtained it sets started and registers for background
 * and foreground events. onForeground posts the callback, and doFrame records the time, notifies
 * listeners and reposts while foreground and started. onBackground clears foreground, so the chain
 * stops after the frame already pending.
 */
package com.meituan.metrics;

import android.view.Choreographer;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.helpers.ThreadManager;
import com.meituan.android.common.metricx.utils.XLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FrameCallbackManager implements Choreographer.FrameCallback,
        AppBus.OnBackgroundUIListener,
        AppBus.OnForegroundUIListener {

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    public static volatile FrameCallbackManager instance;
    /**
     * Copy-on-write lets listeners add or remove themselves from inside doFrame without breaking
     * the loop.
     */
    public List<FrameListener> callbacks;
    public Choreographer choreographer;
    public boolean foreground;
    /**
     * Static and volatile so any thread reads the latest frame time; it stays 0 until the first
     * frame.
     */
    public static volatile long lastFrameTime;
    public boolean started;

    /**
     * If no Choreographer is obtained, started stays false, nothing is ever posted and listeners
     * never fire.
     */
    public FrameCallbackManager() {
        callbacks = new CopyOnWriteArrayList<>();
        started = false;
        ThreadManager.getInstance().runInMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    choreographer = Choreographer.getInstance();
                } catch (Throwable e) {
                    XLog.d("Metricx", "MetricsFrameCallbackManager <init> failed, return!", e);
                }
                if (choreographer == null) {
                    return;
                }
                started = true;
                // Reads the current state first, because events registered for below only report
                // later changes.
                foreground = AppBus.getInstance().isForeground();
                // The casts select the background and foreground register overloads. Registered
                // while in the foreground, onForeground is told at once and posts the first frame.
                AppBus.getInstance().register((AppBus.OnBackgroundListener) FrameCallbackManager.this);
                AppBus.getInstance().register((AppBus.OnForegroundListener) FrameCallbackManager.this, true);
            }
        });
    }

    public static FrameCallbackManager getInstance() {
        if (instance == null) {
            synchronized (FrameCallbackManager.class) {
                if (instance == null) {
                    instance = new FrameCallbackManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        lastFrameTime = frameTimeNanos;
        for (FrameListener callback : callbacks) {
            callback.doFrame(frameTimeNanos);
        }
        if (foreground && started) {
            // 请求下一次Callback
            choreographer.postFrameCallback(this);
        }
    }

    @Override
    public void onForeground() {
        foreground = true;
        // started guards against posting before the main-thread setup has a Choreographer.
        if (started) {
            choreographer.postFrameCallback(this);
        }
    }

    @Override
    public void onBackground() {
        foreground = false;
    }

    public static long getLastFrameTime() {
        return lastFrameTime;
    }

    public boolean isForeground() {
        return foreground;
    }

    public interface FrameListener {
        void doFrame(long frameTimeNanos);
    }

    /**
     * Null is ignored, and adding the same listener twice makes it fire twice per frame.
     */
    public void addCallback(FrameListener callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(FrameListener callback) {
        callbacks.remove(callback);
    }

}
