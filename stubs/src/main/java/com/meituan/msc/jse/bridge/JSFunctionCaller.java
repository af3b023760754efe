// Stand-in for the MSC mini-program engine's JS bridge (outside code, not served; the engine is not
// rebuilt): what calls a function of a script-side module by its module and method names.
package com.meituan.msc.jse.bridge;

import org.json.JSONArray;

public interface JSFunctionCaller {
    void callFunction(String module, String method, JSONArray arguments);
}
