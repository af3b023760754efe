// Stand-in for the MRN engine pool (not in the first commit): the running engines, found by the
// bundle they run (the engine registry's).
package com.meituan.android.mrn.engine;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EnginePool {
    private static final EnginePool INSTANCE = new EnginePool();
    private final Queue<MRNEngine> queue = new ConcurrentLinkedQueue<>();

    public static EnginePool getInstance() {
        return INSTANCE;
    }

    /** The pooled engines, in the order they started. */
    public Queue<MRNEngine> getQueue() {
        return queue;
    }

    public MRNEngine getEngine(String bundleName) {
        return EngineManager.getInstance().getEngine(bundleName);
    }
}
