// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the
// error code of a load error; 0 when there is none.
package com.meituan.msc.modules.engine;

import com.meituan.msc.modules.apploader.events.LoadError;

public final class EngineErrorCodes {
    private EngineErrorCodes() {
    }

    public static int getErrorCode(LoadError error) {
        return error == null ? 0 : error.getErrorCode();
    }
}
