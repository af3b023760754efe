// Stand-in for the MMP mini-program SDK's engine registry (not in the first commit): the JavaScript
// engine cannot run here, so it only keeps the record of the engines started for each mini-program.
package com.meituan.mmp.lib.mp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EngineManager {
    public static class EngineInfo {
        public String appId;
        public MMPProcess process;
        public boolean downloadOnly;
        public boolean keepAlive;

        public EngineInfo(String appId, MMPProcess process, boolean downloadOnly, boolean keepAlive) {
            this.appId = appId;
            this.process = process;
            this.downloadOnly = downloadOnly;
            this.keepAlive = keepAlive;
        }
    }

    private static final EngineManager INSTANCE = new EngineManager();
    private final Map<String, EngineInfo> engines = new LinkedHashMap<>();

    public static EngineManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addEngine(EngineInfo engine) {
        engines.put(engine.appId, engine);
    }

    public synchronized List<EngineInfo> getEngines() {
        return new ArrayList<>(engines.values());
    }

    public synchronized void destroyEngine(String appId) {
        engines.remove(appId);
    }
}
