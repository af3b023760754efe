// Stand-in for the MSC mini-program engine's JS bridge (outside code, not served; the engine is not
// rebuilt): told of an exception that a native module call raised.
package com.meituan.msc.jse.bridge;

public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
