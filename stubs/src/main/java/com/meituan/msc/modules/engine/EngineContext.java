// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): one mini program's running engine, known by its app id.
package com.meituan.msc.modules.engine;

public class EngineContext {
    private final String appId;

    public EngineContext() {
        this(null);
    }

    /** The engine of the mini program with that id. */
    public EngineContext(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
