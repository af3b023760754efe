/*
 * Implements the CatalystInstance bridge contract with no script engine behind it. Registration,
 * call and callback methods do nothing, evaluation and lookup methods return null, and numeric
 * queries return fixed values such as -1 for the runtime pointer and 0 for memory use. Its only
 * real state is the queue configuration built from the spec in the constructor and a destroyed
 * flag. destroy() sets the flag and tears the queues down on its first call, so later calls do
 * nothing.
 */
package com.meituan.msc.modules.service;

import android.support.annotation.UiThread;

import com.meituan.msc.jse.bridge.CatalystInstance;
import com.meituan.msc.jse.bridge.IMessageInterface;
import com.meituan.msc.jse.bridge.JavaCallback;
import com.meituan.msc.jse.bridge.JavaFunctionsInterface;
import com.meituan.msc.jse.bridge.JavaScriptModule;
import com.meituan.msc.jse.bridge.LoadJSCodeCacheCallback;
import com.meituan.msc.jse.bridge.NativeArray;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfigurationImpl;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfigurationSpec;

import org.json.JSONArray;

public class EmptyCatalystInstance implements CatalystInstance {
    /**
     * Volatile so that isDestroyed() on any thread sees the write that destroy() makes on the UI
     * thread.
     */
    public volatile boolean destroyed;
    public ReactQueueConfiguration queueConfiguration;

    static {
        com.meituan.android.paladin.b.c(-6245452680499277525L);
    }

    public EmptyCatalystInstance(ReactQueueConfigurationSpec reactQueueConfigurationSpec) {
        // The queues are built eagerly, with null as the second argument, so
        // getReactQueueConfiguration() returns a usable configuration even though no script ever
        // runs.
        this.queueConfiguration = ReactQueueConfigurationImpl.create(reactQueueConfigurationSpec, null);
    }


    public void registerJSObject(String objName, JavaFunctionsInterface obj) {

    }

    public void callFunction(String module, String method, JSONArray arguments) {

    }

    public void invokeCallback(int callbackID, JSONArray arguments) {

    }

    public void invokeCallback(int callbackID, NativeArray arguments) {

    }

    public void registerJavaCallback(String name, JavaCallback callback) {

    }

    public void changeV8InspectorName(String name) {

    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    @UiThread
    public void destroy() {
        // The guard makes destroy idempotent: a second call finds the flag already set and does
        // not destroy the queue configuration again.
        if (!this.destroyed) {
            this.destroyed = true;
            this.queueConfiguration.destroy();
        }

    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Returns null for every module interface, so callers must handle a missing module.
        return null;
    }

    public void setMessageInterface(IMessageInterface nativeMessageInterface) {

    }

    public void setGlobalVariableString(String propName, String jsonValue) {

    }

    public long getJSRuntimePtr() {
        // There is no native runtime to point to, so -1 is returned in place of a pointer.
        return -1;
    }

    public String getName() {
        return "Empty";
    }

    public ReactQueueConfiguration getReactQueueConfiguration() {
        return this.queueConfiguration;
    }

    public void notifyContextReady() {

    }


    public void handleMemoryPressure(int level) {

    }

    public String evaluateJavaScript(byte[] scriptData, String sourceUrl, String originFileName, LoadJSCodeCacheCallback loadJSCodeCacheCallback, boolean sync) {

        // Nothing is evaluated and the code-cache callback is not invoked; the caller always gets
        // null.
        return null;
    }


    public String evaluateJSNative(String script, String sourceUrl, String originFileName, String cachePath, String hmdConfig, boolean collectTime, LoadJSCodeCacheCallback callback, boolean isLowMemory) {
        return null;
    }

    public boolean jniBindCpuBigCore() {
        return false;
    }

    public String executeJSFunction(String module, String method, String params) {
        return null;
    }

    public String executeListFunction(String module, String method, String params, String params2, String params3) {
        return null;
    }

    @Override
    public long getMemoryUsage() {
        return 0;
    }

    @Override
    public int bizCacheAdd(String cacheKey, String bizKey) {
        return 0;
    }

    @Override
    public void startCPUProfiling(String title, int interval) {

    }

    @Override
    public void stopCPUProfiling(String pageAppId, String content) {

    }

    @Override
    public void garbageCollect() {

    }
}
