// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): one mini program's running engine, known by its app id.
package com.meituan.msc.modules.engine;

public class EngineContext {
    private final String appId;
    private String pagePath;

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

    /** The page the engine is loading, as its container set it. */
    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    /** An engine service; no JS engine runs here, so it has none. */
    public <T> T getService(Class<T> type) {
        return null;
    }

    /** When the engine's base package was preloaded; 0: never (no package is preloaded here). */
    public long getBasePreloadTime() {
        return 0;
    }
}
