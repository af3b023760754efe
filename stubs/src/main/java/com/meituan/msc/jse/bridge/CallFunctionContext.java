// Stand-in for the MSC mini-program engine's JS bridge (outside code, not served; the engine is not
// rebuilt): the context a native module call from a script runs in.
package com.meituan.msc.jse.bridge;

public class CallFunctionContext {
    /** A call whose caller wants no trace of it. */
    public static final CallFunctionContext DO_NOTHING_CONTEXT = new CallFunctionContext();
}
