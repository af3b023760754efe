// Stand-in for the MRN engine's debugger message of native calls (not in the first commit): keeps each
// recorded call (module id, method id, time) for the debugger's socket.
package com.meituan.android.mrn.debug.websocket.message;

import java.util.ArrayList;
import java.util.List;

public final class MethodCallMessage {
    private static final List<long[]> calls = new ArrayList<>();

    private MethodCallMessage() {
    }

    public static synchronized void record(int moduleId, int methodId, long timestamp) {
        calls.add(new long[]{moduleId, methodId, timestamp});
    }
}
