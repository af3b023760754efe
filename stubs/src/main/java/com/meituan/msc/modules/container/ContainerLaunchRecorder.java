// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a container's launch timeline: named timestamps, kept by container id once committed.
package com.meituan.msc.modules.container;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ContainerLaunchRecorder {
    private static final Map<Integer, Map<String, Long>> COMMITTED = new HashMap<>();
    private final int containerId;
    private final Map<String, Long> pending = new LinkedHashMap<>();

    private ContainerLaunchRecorder(int containerId) {
        this.containerId = containerId;
    }

    public static ContainerLaunchRecorder forContainer(int containerId) {
        return new ContainerLaunchRecorder(containerId);
    }

    public ContainerLaunchRecorder addTimestamp(String name, long time) {
        pending.put(name, time);
        return this;
    }

    public void commit() {
        synchronized (COMMITTED) {
            Map<String, Long> timeline = COMMITTED.get(containerId);
            if (timeline == null) {
                timeline = new LinkedHashMap<>();
                COMMITTED.put(containerId, timeline);
            }
            timeline.putAll(pending);
        }
    }

    /** The committed timestamps of the container. */
    public static Map<String, Long> getTimeline(int containerId) {
        synchronized (COMMITTED) {
            Map<String, Long> timeline = COMMITTED.get(containerId);
            return timeline == null ? new HashMap<String, Long>() : new LinkedHashMap<>(timeline);
        }
    }
}
