/*
 * Runs tasks on its own looper through a Handler that postTask creates on first use; tasks run in
 * posting order, optionally delayed. Posting failures are logged and, when a LogProcessor was
 * supplied, passed to reportSelf rather than thrown. The thread must be started before the first
 * post, because the handler is built from getLooper.
 */
package com.meituan.android.common.kitefly;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.android.common.kitefly.utils.Logw;

/**
 * describe: babel 日志模块 操作线程
 */
public class OperateThread extends HandlerThread {
    private Handler mWorkerHandler;

    private LogProcessor mLogProcessor;

    public OperateThread(String name, LogProcessor logProcessor) {
        super(name);
        this.mLogProcessor = logProcessor;
    }

    /**
     * Without a processor, posting failures are only logged.
     */
    public OperateThread(String name) {
        super(name);
    }

    /**
     * 往子线程里面添加一个Runnable任务
     * @param runnable 添加的任务
     */
    public void postTask(Runnable runnable) {
        try {
            // The first post builds the handler and later posts reuse it.
            if (mWorkerHandler == null) {
                prepareHandler();
            }
            mWorkerHandler.post(runnable);
        } catch (Throwable throwable) {
            Logw.e("FLY_DEBUG", "OperateThread postTask", throwable);
            if (mLogProcessor != null) {
                mLogProcessor.reportSelf(throwable);
            }
        }
    }

    /**
     * 往子线程里面添加一个Runnable任务,但是延时runnable.
     * @param runnable 添加的任务
     * @param delayMillis 毫秒
     */
    public void postTask(Runnable runnable, long delayMillis) {
        try {
            if (mWorkerHandler == null) {
                prepareHandler();
            }
            mWorkerHandler.postDelayed(runnable, delayMillis);
        } catch (Throwable throwable) {
            Logw.e("FLY_DEBUG", "OperateThread postTask", throwable);
            if (mLogProcessor != null) {
                mLogProcessor.reportSelf(throwable);
            }
        }
    }

    /**
     * 准备当前线程的 Handler
     */
    public void prepareHandler() {
        // HandlerThread.getLooper returns null when the thread is not alive, for example when it
        // was never started; otherwise it waits until the looper is ready.
        Looper looper = getLooper();
        if (looper == null) {
            if (mLogProcessor != null) {
                // The message includes isAlive() so the report shows whether the thread was
                // running. The Handler is still built afterwards, and postTask catches and reports
                // anything thrown there.
                mLogProcessor.reportSelf(new IllegalArgumentException("looper is null" + isAlive()));
            }
        }
        mWorkerHandler = new Handler(looper);
    }
}
