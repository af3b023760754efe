// Stand-in for the MSC mini-program engine's JS bridge queues (outside code, not served; the engine is
// not rebuilt): the threads a JS runtime runs on.
package com.meituan.msc.jse.bridge.queue;

public interface ReactQueueConfiguration {
    void destroy();
}
