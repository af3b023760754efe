// Stand-in for the MSC mini-program engine's JS bridge (outside code, not served; the engine is not
// rebuilt): runs a script call that was held until the script context was ready.
package com.meituan.msc.jse.bridge;

public interface PendingJSCallExecutor {
    void execute(PendingJSCall call);
}
