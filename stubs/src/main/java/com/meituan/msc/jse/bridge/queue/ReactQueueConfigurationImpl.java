// Stand-in for the MSC mini-program engine's JS bridge queues (outside code, not served; the engine is
// not rebuilt): a JS runtime's threads, started from a spec; hands on to React Native's, which the
// engine forks.
package com.meituan.msc.jse.bridge.queue;

import com.facebook.react.bridge.queue.MessageQueueThread;

public class ReactQueueConfigurationImpl implements ReactQueueConfiguration {
    private final com.facebook.react.bridge.queue.ReactQueueConfigurationImpl queues;

    private ReactQueueConfigurationImpl(com.facebook.react.bridge.queue.ReactQueueConfigurationImpl queues) {
        this.queues = queues;
    }

    public static ReactQueueConfigurationImpl create(ReactQueueConfigurationSpec spec,
                                                     QueueThreadExceptionHandler exceptionHandler) {
        return new ReactQueueConfigurationImpl(
                com.facebook.react.bridge.queue.ReactQueueConfigurationImpl.create(spec.spec, exceptionHandler));
    }

    @Override
    public MessageQueueThread getUIQueueThread() {
        return queues.getUIQueueThread();
    }

    @Override
    public MessageQueueThread getNativeModulesQueueThread() {
        return queues.getNativeModulesQueueThread();
    }

    @Override
    public MessageQueueThread getJSQueueThread() {
        return queues.getJSQueueThread();
    }

    @Override
    public void destroy() {
        queues.destroy();
    }
}
