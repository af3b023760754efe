package com.meituan.msc.modules.service;

import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;

/**
 * Runs a JS runtime's work on its queue threads: the main thread's queue, the JS queue, and the native
 * modules' queue as the background thread, each in the order handed in. Work handed to a queue that
 * has ended is dropped.
 */
public class JsExecutorImpl implements JsExecutor {
    private final ReactQueueConfiguration queues;

    public JsExecutorImpl(ReactQueueConfiguration queues) {
        this.queues = queues;
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        queues.getUIQueueThread().runOnQueue(runnable);
    }

    @Override
    public void runOnJSThread(Runnable runnable) {
        queues.getJSQueueThread().runOnQueue(runnable);
    }

    @Override
    public void runOnBackgroundThread(Runnable runnable) {
        queues.getNativeModulesQueueThread().runOnQueue(runnable);
    }
}
