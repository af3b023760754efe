// Stand-in for the MSC mini-program engine's JS bridge (outside code, not served; the engine is not
// rebuilt): one JS runtime, its queues and what it can tell of itself.
package com.meituan.msc.jse.bridge;

import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;

public interface CatalystInstance {
    String getName();

    boolean isDestroyed();

    void destroy();

    ReactQueueConfiguration getReactQueueConfiguration();

    long getMemoryUsage();

    int bizCacheAdd(String cacheKey, String bizKey);

    void startCPUProfiling(String title, int interval);

    void stopCPUProfiling(String pageAppId, String content);

    void garbageCollect();
}
