// Stand-in for the MRN engine registry (not in the first commit): the running engines by bundle name.
package com.meituan.android.mrn.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EngineManager {
    private static final EngineManager INSTANCE = new EngineManager();
    private final Map<String, MRNEngine> engines = new ConcurrentHashMap<>();

    public static EngineManager getInstance() {
        return INSTANCE;
    }

    /** The engine running the bundle; null when none does. */
    public MRNEngine getEngine(String bundleName) {
        return bundleName == null ? null : engines.get(bundleName);
    }

    /** Called by the container that starts the bundle's engine; a null engine removes it. */
    public void putEngine(String bundleName, MRNEngine engine) {
        if (engine == null) {
            MRNEngine removed = engines.remove(bundleName);
            if (removed != null) {
                EnginePool.getInstance().getQueue().remove(removed);
            }
        } else {
            engine.id = bundleName;
            if (engine.bundleName == null) {
                engine.bundleName = bundleName;
            }
            engines.put(bundleName, engine);
            EnginePool.getInstance().getQueue().add(engine);
        }
    }

    /** The running engines. */
    public Collection<MRNEngine> getEngines() {
        return new ArrayList<>(engines.values());
    }
}
