// Stand-in for the MSC engine's loading settings (outside code, not served): how a page's loading view is
// hidden ("auto": on its first render) and the fallback; no remote setting is read here, so both are auto.
package com.meituan.msc.modules.engine;

public class LoadingConfig {

    public String getHideMode(String path) {
        return "auto";
    }

    public String getHideFallback(String path) {
        return "auto";
    }
}
