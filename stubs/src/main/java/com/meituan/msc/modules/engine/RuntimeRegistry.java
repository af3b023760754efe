// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the
// engines that are running, as their containers start and end them.
package com.meituan.msc.modules.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RuntimeRegistry {
    private static final List<EngineContext> RUNTIMES = new CopyOnWriteArrayList<>();

    private RuntimeRegistry() {
    }

    public static void register(EngineContext engine) {
        if (!RUNTIMES.contains(engine)) {
            RUNTIMES.add(engine);
        }
    }

    public static void unregister(EngineContext engine) {
        RUNTIMES.remove(engine);
    }

    public static Collection<EngineContext> getAllRuntimes() {
        return new ArrayList<>(RUNTIMES);
    }
}
