/*
 * Releases the deferred launch batch once, on the main thread, then posts a tagged runnable 200 ms
 * later. Callers on any thread enter through runOnMainThread or finishLaunch, and the scheduled
 * flag turns every doLaunch after the first into a no-op. finishLaunch also cancels the launch
 * timeout, whose own expiry calls back into finishLaunch.
 */
package com.priratia.xgfe.android.kmall.init.launchmanager;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.mtshadow.ShadowStub;

/**
 * 实现T3后分批发送launch任务
 */
public final class LaunchScheduler {

    static {
        b.c(-5676293019163739566L);
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static volatile boolean started;
    public static volatile boolean scheduled = false;

    public static int delayMillis = 200;

    /**
     * 必须在主线程运行
     */
    public static void runOnMainThread() {
        // Off the main thread the work is posted rather than run, so doLaunch only ever executes
        // on the main thread and its flag check-then-set needs no lock.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    postLaunch();
                }
            });
        } else {
            doLaunch();
        }
    }

    private static void doLaunch() {
        if (!scheduled) {
            scheduled = true;
            com.meituan.android.aurora.b.e().q(2);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShadowStub.doNothing("Kmall-AppLaunch");
                }
            }, delayMillis);
        }
    }

    /**
     * 取消超时任务并启动剩下的任务
     */
    public static void finishLaunch() {
        if (!(started && scheduled)) {
            started = true;
            LaunchTimeout.getInstance().cancel();
            runOnMainThread();
        }
    }


    private static void postLaunch() {
        doLaunch();
    }
}
