/*
 * Runs an Android Looper on its own thread, like HandlerThread. run prepares the Looper, publishes
 * it under the thread's monitor and wakes waiters, then calls onLooperStarted and loops until
 * quit. getLooper blocks callers until that publication, and quit stops the loop through it.
 */
package com.sankuai.meituan.mapfoundation.threadcenter;

import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.RequiresApi;
import android.support.annotation.WorkerThread;

/**
 * 带有 Looper 的线程，类似 HandlerThread
 */
public class LooperThread extends Thread {

    static {
        com.meituan.android.paladin.b.c(4256227169113629679L);
    }

    /**
     * Set only by the constructor, which always uses the default priority.
     */
    private final int priority;

    /**
     * 当前线程ID
     */
    private int threadId = -1;

    /**
     * 关联的Looper对象
     */
    private Looper looper;

    public LooperThread(String name) {
        super(name);
        priority = Process.THREAD_PRIORITY_DEFAULT;
    }

    /**
     * 调用此方法的线程将会阻塞，直到该线程的Looper创建。
     * 需要保证线程已经开启
     *
     * @return 该线程的Looper，或为空。
     */
    public Looper getLooper() {
        // A thread not yet started or already finished returns null at once instead of waiting
        // forever.
        if (!isAlive()) {
            return null;
        }

        synchronized (this) {
            while (isAlive() && looper == null) {
                try {
                    // Interrupts are swallowed and the wait retried, so this returns only once the
                    // Looper exists or the thread dies.
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
        return looper;
    }

    /**
     * 由调用方来决定是否需要调用此方法。
     * 如果确定不用后续继续使用，慎重的情况下可以回收。
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean quit() {
        Looper looper = getLooper();
        if (looper != null) {
            // quitSafely lets messages already due run before the loop ends.
            looper.quitSafely();
            return true;
        }

        return false;
    }

    @WorkerThread
    @Override
    public void run() {
        threadId = Process.myTid();
        Looper.prepare();
        synchronized (this) {
            // Assigning under the lock and calling notifyAll pairs with the wait in getLooper.
            looper = Looper.myLooper();
            notifyAll();
        }

        // Priority is applied after waiters are released, so they may post work before it takes
        // effect.
        Process.setThreadPriority(priority);
        onLooperStarted();
        Looper.loop();
        // Reached only after the Looper quits.
        threadId = -1;
    }

    /**
     * 由子类覆写
     */
    protected void onLooperStarted() {
    }
}
