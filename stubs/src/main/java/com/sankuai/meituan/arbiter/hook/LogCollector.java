// Stand-in for the activity-launch hook SDK's log collector (outside code, not served). The SDK
// gathers the values added for a launch and hands them to its listener once the hooked launch ends;
// this host has no hooked launch, so each added value goes to the listener at once.
package com.sankuai.meituan.arbiter.hook;

import java.util.HashMap;
import java.util.Map;

public final class LogCollector {
    private static final LogCollector INSTANCE = new LogCollector();

    public interface LogListener {
        void onExecStartActivityFinish(Map<String, Object> map);
    }

    private volatile LogListener listener;

    public static LogCollector instance() {
        return INSTANCE;
    }

    public void setLogListener(LogListener logListener) {
        listener = logListener;
    }

    public void addLogForExecStartActivity(String key, Object value) {
        LogListener l = listener;
        if (l != null) {
            Map<String, Object> map = new HashMap<>();
            map.put(key, value);
            l.onExecStartActivityFinish(map);
        }
    }
}
