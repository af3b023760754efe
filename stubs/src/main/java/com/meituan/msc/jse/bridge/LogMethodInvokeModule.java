// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a script-side module whose calls are logged.
package com.meituan.msc.jse.bridge;

public interface LogMethodInvokeModule {
}
