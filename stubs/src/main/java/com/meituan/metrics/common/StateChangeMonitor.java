// Stand-in for the metrics SDK's state-change monitor (outside code, not served): keeps the actions
// in progress with the time each began, so background work can be told apart by what is running.
package com.meituan.metrics.common;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StateChangeMonitor {
    private static final StateChangeMonitor INSTANCE = new StateChangeMonitor();

    private final Map<String, Long> running = new ConcurrentHashMap<>();

    public static StateChangeMonitor getInstance() {
        return INSTANCE;
    }

    public void beginAction(String action) {
        if (action != null) {
            running.put(action, SystemClock.uptimeMillis());
        }
    }

    public void endAction(String action) {
        if (action != null) {
            running.remove(action);
        }
    }
}
