// Stand-in for the metrics SDK's ANR monitor (outside code, not served): keeps the listeners registered for
// ANRs. The monitor that watches the main thread is not part of this app, so no ANR is reported to them.
package com.meituan.metrics.laggy.anr;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class g {
    private static final g INSTANCE = new g();

    private final List<AnrListener> listeners = new CopyOnWriteArrayList<>();

    public static g h() {
        return INSTANCE;
    }

    public void q(AnrListener listener) {
        listeners.add(listener);
    }

    /** Told of an ANR: its time, the main thread's stack, all threads' stacks, the error state, the rest. */
    public interface AnrListener {
        void onAnr(long timeMillis, String mainStack, List threadStack, a.a_2 errorState, JSONObject remainingStack);
    }
}
