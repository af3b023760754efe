// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): an MSI API that works with the engine of the mini program that calls it.
package com.meituan.msc.modules.api.msi;

import com.meituan.msc.modules.engine.EngineContext;

public class MSCApi {
    private EngineContext engine;

    public void setEngine(EngineContext engine) {
        this.engine = engine;
    }
}
