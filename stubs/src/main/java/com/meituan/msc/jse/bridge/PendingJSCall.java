// Stand-in for the MSC mini-program engine's JS bridge (outside code, not served; the engine is not
// rebuilt): a call of a script module's function, held until the script context is ready.
package com.meituan.msc.jse.bridge;

import org.json.JSONArray;

public class PendingJSCall {
    public final String mModule;
    public final String mMethod;
    public final JSONArray mArguments;

    public PendingJSCall(String module, String method, JSONArray arguments) {
        mModule = module;
        mMethod = method;
        mArguments = arguments;
    }

    /** The arguments as the script reads them: a JSON array, empty when there are none. */
    public String argumentsString() {
        return mArguments == null ? "[]" : mArguments.toString();
    }

    @Override
    public String toString() {
        return mModule + "." + mMethod + "(" + argumentsString() + ")";
    }
}
