// Stand-in for the MSC mini-program engine's JS bridge queues (outside code, not served; the engine is
// not rebuilt): which threads a JS runtime gets; hands on to React Native's, which the engine forks.
package com.meituan.msc.jse.bridge.queue;

public class ReactQueueConfigurationSpec {
    final com.facebook.react.bridge.queue.ReactQueueConfigurationSpec spec;

    private ReactQueueConfigurationSpec(com.facebook.react.bridge.queue.ReactQueueConfigurationSpec spec) {
        this.spec = spec;
    }

    /** A JS thread and a native-modules thread. */
    public static ReactQueueConfigurationSpec createDefault() {
        return new ReactQueueConfigurationSpec(com.facebook.react.bridge.queue.ReactQueueConfigurationSpec.createDefault());
    }
}
