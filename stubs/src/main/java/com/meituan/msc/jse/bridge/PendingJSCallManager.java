// Stand-in for the MSC mini-program engine's JS bridge (outside code, not served; the engine is not
// rebuilt): holds script calls made before the script context is ready and runs them, in order, once it is;
// later calls run at once.
package com.meituan.msc.jse.bridge;

import java.util.ArrayList;
import java.util.List;

public class PendingJSCallManager {
    private final PendingJSCallExecutor executor;
    private final List<PendingJSCall> pending = new ArrayList<>();
    private boolean accepting;

    public PendingJSCallManager(PendingJSCallExecutor executor) {
        this.executor = executor;
    }

    public void cacheOrAcceptCall(PendingJSCall call) {
        synchronized (this) {
            if (!accepting) {
                pending.add(call);
                return;
            }
        }
        executor.execute(call);
    }

    /** The context is ready: the held calls run in the order they were made. */
    public void acceptCalls() {
        List<PendingJSCall> held;
        synchronized (this) {
            if (accepting) {
                return;
            }
            accepting = true;
            held = new ArrayList<>(pending);
            pending.clear();
        }
        for (PendingJSCall call : held) {
            executor.execute(call);
        }
    }
}
