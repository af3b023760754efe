// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the engine's event log: the names of what happened, in order.
package com.meituan.msc.modules.engine;

import java.util.ArrayList;
import java.util.List;

public class EngineEventRecorder {
    private final List<String> events = new ArrayList<>();

    public synchronized void record(String event) {
        events.add(event);
    }

    public void recordEngineEvent(String event, EngineContext engine) {
        record(event);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
