// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a mini program's failed load, with its error code.
package com.meituan.msc.modules.apploader.events;

public class AppLoadException extends Exception {
    private final int errorCode;

    public AppLoadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
