// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the JS service's engine and its runtime (a plain one: no JS engine runs here).
package com.meituan.msc.modules.service;

import com.meituan.msc.jse.bridge.CatalystInstanceImpl;

public class ServiceEngine {
    private final CatalystInstanceImpl jsInstance = new CatalystInstanceImpl();

    public boolean isInitialized() {
        return true;
    }

    public CatalystInstanceImpl getJSInstance() {
        return jsInstance;
    }
}
