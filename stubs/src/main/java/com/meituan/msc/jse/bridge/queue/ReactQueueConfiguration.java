// Stand-in for the MSC mini-program engine's JS bridge queues (outside code, not served; the engine is
// not rebuilt): the threads a JS runtime runs on.
package com.meituan.msc.jse.bridge.queue;

import com.facebook.react.bridge.queue.MessageQueueThread;

public interface ReactQueueConfiguration {
    /** The main thread's queue. */
    MessageQueueThread getUIQueueThread();

    /** The queue of the runtime's native modules, off the main thread. */
    MessageQueueThread getNativeModulesQueueThread();

    MessageQueueThread getJSQueueThread();

    void destroy();
}
