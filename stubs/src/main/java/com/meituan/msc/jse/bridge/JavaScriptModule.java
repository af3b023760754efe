// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a script-side module that native code calls.
package com.meituan.msc.jse.bridge;

public interface JavaScriptModule {
}
