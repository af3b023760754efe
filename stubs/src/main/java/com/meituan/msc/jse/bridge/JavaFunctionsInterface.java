// Stand-in for the MSC mini-program engine's JS bridge (outside code, not served; the engine is not
// rebuilt): a native object handed to a JS runtime.
package com.meituan.msc.jse.bridge;

public interface JavaFunctionsInterface {
}
