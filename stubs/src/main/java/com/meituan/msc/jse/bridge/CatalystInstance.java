// Stand-in for the MSC mini-program engine's JS bridge (outside code, not served; the engine is not
// rebuilt): one JS runtime, its queues and what it can tell of itself.
package com.meituan.msc.jse.bridge;

import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;

import org.json.JSONArray;

public interface CatalystInstance extends JSFunctionCaller {
    String getName();

    boolean isDestroyed();

    void destroy();

    ReactQueueConfiguration getReactQueueConfiguration();

    long getMemoryUsage();

    int bizCacheAdd(String cacheKey, String bizKey);

    void startCPUProfiling(String title, int interval);

    void stopCPUProfiling(String pageAppId, String content);

    void garbageCollect();

    /** The script context is ready: calls held until now run. */
    void notifyContextReady();

    long getJSRuntimePtr();

    boolean jniBindCpuBigCore();

    void changeV8InspectorName(String name);

    String evaluateJavaScript(byte[] script, String sourceUrl, String originFileName,
                              LoadJSCodeCacheCallback callback, boolean sync);

    String evaluateJSNative(String script, String sourceUrl, String originFileName, String cachePath,
                            String hmdConfig, boolean collectTime, LoadJSCodeCacheCallback callback,
                            boolean isLowMemory);

    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);

    void handleMemoryPressure(int level);

    void invokeCallback(int callbackId, NativeArray arguments);

    void invokeCallback(int callbackId, JSONArray arguments);

    void registerJSObject(String name, JavaFunctionsInterface object);

    void registerJavaCallback(String name, JavaCallback callback);

    void setGlobalVariableString(String propName, String value);

    /** The engine's native modules, which the runtime's scripts call. */
    void setMessageInterface(IMessageInterface messageInterface);
}
