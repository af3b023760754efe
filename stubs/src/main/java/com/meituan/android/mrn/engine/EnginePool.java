// Stand-in for the MRN engine pool (not in the first commit): the running engines, found by the
// bundle they run (the engine registry's).
package com.meituan.android.mrn.engine;

public class EnginePool {
    private static final EnginePool INSTANCE = new EnginePool();

    public static EnginePool getInstance() {
        return INSTANCE;
    }

    public MRNEngine getEngine(String bundleName) {
        return EngineManager.getInstance().getEngine(bundleName);
    }
}
