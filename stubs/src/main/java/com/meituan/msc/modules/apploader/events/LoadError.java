// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): why a
// mini program or one of its pages failed to load, with the engine's error code.
package com.meituan.msc.modules.apploader.events;

public class LoadError extends Exception {
    private final int errorCode;

    public LoadError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
