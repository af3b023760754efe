// Stand-in for the MSC mini-program engine's JS bridge (outside code, not served; the engine is not
// rebuilt): the engine's native modules as a script runtime reaches them: a call by module and method name,
// a batch of calls as the script's flushed queue, and a module's description.
package com.meituan.msc.jse.bridge;

public interface IMessageInterface {
    Object invokeSync(CallFunctionContext context, String module, String method, LazyParseJSONArray arguments);

    void batchInvoke(String queue);

    Object getConfig(String module);
}
