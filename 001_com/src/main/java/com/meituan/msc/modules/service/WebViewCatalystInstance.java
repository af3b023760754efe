/*
 * Implements the JS bridge on a WebView: each call from native code becomes a script that invokes
 * window.__jsBatchedBridge and is evaluated on the UI thread. The queue of native calls that each
 * script returns is then handed to the message interface as one batch. JavaScript reaches native
 * code through this same object, exposed to page scripts as WebViewServiceBridge; its
 * JavascriptInterface methods forward to the message interface given by setMessageInterface. Calls
 * made before notifyContextReady are held by a PendingJSCallManager and later replayed through
 * execute. Synchronous entry points block on a future that the evaluation callback fills.
 */
package com.meituan.msc.modules.service;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.meituan.msc.jse.bridge.CallFunctionContext;
import com.meituan.msc.jse.bridge.CatalystInstance;
import com.meituan.msc.jse.bridge.IMessageInterface;
import com.meituan.msc.jse.bridge.JSFunctionCaller;
import com.meituan.msc.jse.bridge.JavaCallback;
import com.meituan.msc.jse.bridge.JavaFunctionsInterface;
import com.meituan.msc.jse.bridge.JavaScriptModule;
import com.meituan.msc.jse.bridge.JavaScriptModuleRegistry;
import com.meituan.msc.jse.bridge.LazyParseJSONArray;
import com.meituan.msc.jse.bridge.LoadJSCodeCacheCallback;
import com.meituan.msc.jse.bridge.NativeArray;
import com.meituan.msc.jse.bridge.NativeModuleCallExceptionHandler;
import com.meituan.msc.jse.bridge.PendingJSCall;
import com.meituan.msc.jse.bridge.PendingJSCallExecutor;
import com.meituan.msc.jse.bridge.PendingJSCallManager;
import com.meituan.msc.jse.bridge.queue.QueueThreadExceptionHandler;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfigurationImpl;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfigurationSpec;
import com.meituan.msc.jse.common.futures.SimpleSettableFuture;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.page.render.webview.JsScript;
import com.meituan.msc.modules.page.render.webview.ScriptUtils;
import com.meituan.msc.modules.page.render.webview.WebViewWrapper;
import com.meituan.msc.modules.page.render.webview.impl.FallbackWebView;
import com.meituan.msc.modules.reporter.MSCLog;

import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewCatalystInstance implements CatalystInstance, ModuleBridge, PendingJSCallExecutor,
        QueueThreadExceptionHandler {

    /**
     * Moves work between the UI, JS and background threads; every script evaluation goes through
     * its UI-thread runner.
     */
    public JsExecutor jsExecutor;
    /**
     * Hosts the service scripts; it is either the managed WebView or a FallbackWebView if creating
     * the managed one threw.
     */
    public WebViewWrapper webView;
    /**
     * Native side of the bridge; it stays null until setMessageInterface is called, and each
     * JavascriptInterface method returns early while it is null.
     */
    public IMessageInterface messageInterface;
    public ReactQueueConfiguration queueConfiguration;
    public JavaScriptModuleRegistry moduleRegistry;
    public JSFunctionCaller functionCaller;
    public NativeModuleCallExceptionHandler exceptionHandler;
    /**
     * Buffers callFunction requests until notifyContextReady, then runs them through execute.
     */
    public PendingJSCallManager pendingCallManager;
    /**
     * Log tag unique to each instance, built from the identity hash code in hex.
     */
    public String instanceName = "WebViewCatalystInstance@" + Integer.toHexString(this.hashCode());
    /**
     * Volatile because it may be read on threads other than the UI thread that sets it in destroy.
     */
    public volatile boolean destroyed;

    @UiThread
    public WebViewCatalystInstance(
            Context context,
            EngineContext engineContext,
            ReactQueueConfigurationSpec reactQueueConfigurationSpec,
            JSFunctionCaller jsFunctionCaller,
            NativeModuleCallExceptionHandler exceptionHandler
    ) {
        this.destroyed = false;
        // Built first because JsExecutorImpl takes it; this instance is passed as the handler for
        // exceptions raised on the queue threads.
        this.queueConfiguration = ReactQueueConfigurationImpl.create(reactQueueConfigurationSpec, this);
        this.jsExecutor = new JsExecutorImpl(queueConfiguration);
        this.moduleRegistry = new JavaScriptModuleRegistry();
        // The manager calls back into execute(PendingJSCall) on this instance once calls are
        // accepted.
        this.pendingCallManager = new PendingJSCallManager(this);

        this.functionCaller = jsFunctionCaller;
        this.exceptionHandler = exceptionHandler;
        this.webView = createWebView(context, engineContext);
        // Registering this object lets page scripts call the JavascriptInterface methods below as
        // WebViewServiceBridge.
        this.webView.addJavascriptInterface(this, "WebViewServiceBridge");
    }

    /**
     * Any exception from the manager yields a FallbackWebView, so the constructor always ends with
     * a non-null webView.
     */
    private static WebViewWrapper createWebView(Context context, EngineContext engineContext) {
        String name = "msc-service";
        try {
            return engineContext.webViewManager.createWebView(context, engineContext.getRuntime(), name);
        } catch (Exception e) {
            return new FallbackWebView();
        }
    }

    /**
     * Every evaluation is posted to the UI thread; the callback later runs with the script's
     * result string.
     */
    private void evaluateJs(final JsScript script, final ValueCallback<String> callback) {
        jsExecutor.runOnUiThread(() -> loadScript(script, callback));
    }

    private void loadScript(final JsScript script, final ValueCallback callback) {
        webView.evaluateJavascript(
                script,
                value -> evaluateScript(script, callback, value));
    }

    /**
     * Logs both the script and its result before passing the value on; a null callback means the
     * caller wants no result.
     */
    private void evaluateScript(JsScript jsScript, final ValueCallback callback, String value) {
        logDebug("evaluateJavascript, script:", jsScript);
        logDebug("evaluateJavascript, value:", value);
        if (callback == null) {
            return;
        }
        callback.onReceiveValue(value);
    }

    private void logDebug(Object... messages) {
        MSCLog.debug(instanceName, messages);
    }

    @UiThread
    @Override
    public void destroy() {
        // The flag is set at once, so later calls return here even while the teardown is still
        // queued.
        if (destroyed) {
            return;
        }

        destroyed = true;
        // Teardown is chained: the background thread posts to the JS thread, which posts to the UI
        // thread, where the WebView is destroyed.
        jsExecutor.runOnBackgroundThread(this::scheduleDestroy);
    }

    private void scheduleDestroy() {
        jsExecutor.runOnJSThread(this::destroyOnUiThread);
    }

    private void destroyOnUiThread() {
        jsExecutor.runOnUiThread(this::destroyWebView);
    }

    private void destroyWebView() {
        webView.onDestroy();
        // The queue threads are shut down from an AsyncTask pool thread, after the WebView, rather
        // than from one of the queues themselves.
        AsyncTask.execute(queueConfiguration::destroy);
    }

    @Override
    public void callFunction(String module, String method, JSONArray arguments) {
        if (isDestroyed()) {
            return;
        }
        // Either runs the call now through execute or keeps it until notifyContextReady.
        pendingCallManager.cacheOrAcceptCall(new PendingJSCall(module, method, arguments));
    }

    @Override
    public void notifyContextReady() {
        pendingCallManager.acceptCalls();
    }

    @Override
    public void execute(PendingJSCall call) {
        // Replayed calls pass no result callback; only the queue that JavaScript returns is
        // flushed.
        callJsFunction(call.mModule, call.mMethod, call.argumentsString(), null);
    }

    @Override
    public boolean isDestroyed() {
        if (destroyed) {
            logDebug("destroyed");
        }
        return destroyed;
    }

    /**
     * A WebView exposes no native runtime handle, so a fixed -1 is returned.
     */
    @Override
    public long getJSRuntimePtr() {
        return -1;
    }

    @Override
    public ReactQueueConfiguration getReactQueueConfiguration() {
        return queueConfiguration;
    }

    @Override
    public int bizCacheAdd(String key, String value) {
        return 0;
    }

    @Override
    public boolean jniBindCpuBigCore() {
        return false;
    }

    @Override
    public void changeV8InspectorName(String name) {
    }

    /**
     * Only the bytecode is used: it is decoded as a string with the platform charset and evaluated
     * as script, blocking until the result arrives.
     */
    @Override
    public String evaluateJavaScript(
            byte[] bytecode,
            String sourceUrl,
            String resolveName,
            LoadJSCodeCacheCallback loadBackJSCodeCacheCallback,
            boolean prelink) {
        return evaluateSync(bytecode);
    }

    @Override
    public String evaluateJSNative(
            String packedBundle,
            String scriptName,
            String scriptURL,
            String moduleName,
            String sourceMapURL,
            boolean async,
            LoadJSCodeCacheCallback loadBackJSCodeCacheCb,
            boolean debugWorker) {
        return null;
    }

    /**
     * Blocks the calling thread until the UI-thread evaluation sets the future; an interrupt or an
     * execution failure yields null.
     */
    private String evaluateSync(byte[] bytes) {
        SimpleSettableFuture<String> result = new SimpleSettableFuture<>();
        evaluateJs(ScriptUtils.createScript(new String(bytes)), result::set);
        try {
            return result.get();
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
    }


    @Override
    public void garbageCollect() {

    }

    @Override
    public void startCPUProfiling(String outputFileName, int renderCount) {

    }

    @Override
    public void stopCPUProfiling(String outputFileName, String tag) {

    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // A supplied JSFunctionCaller takes precedence; otherwise this instance is passed as the
        // caller.
        return moduleRegistry.getJavaScriptModule(
                functionCaller == null ? this : functionCaller, jsInterface);
    }

    @Override
    public String getName() {
        return "WebView";
    }

    @Override
    public void handleException(Exception e) {
        exceptionHandler.handleException(e);
    }

    @Override
    public void handleMemoryPressure(int i) {

    }

    /**
     * The NativeArray form does nothing here; only the JSONArray form below reaches JavaScript.
     */
    @Override
    public void invokeCallback(int callbackId, NativeArray arguments) {

    }

    @Override
    public void invokeCallback(int callbackId, JSONArray arguments) {
        // Arguments are serialized to a JSON array literal and spliced into the script.
        flushCallbackQueue(callbackId, arguments.toString());
    }

    private void flushCallbackQueue(int callbackId, String arguments) {
        if (isDestroyed()) {
            return;
        }
        invokeJsCallback(callbackId, arguments, null);
    }

    // Runs the callback in JavaScript and then flushes the returned queue
    public void invokeJsCallback(int callbackId, String arguments, final ValueCallback<String> callback) {
        // callbackId is quoted as a string literal while arguments is inserted raw, so it must
        // already be valid JavaScript; id 7 with [1] gives
        // invokeCallbackAndReturnFlushedQueue('7', [1]).
        evaluateJs(ScriptUtils.createScript(
                        String.format("javascript:window.__jsBatchedBridge.invokeCallbackAndReturnFlushedQueue('%s', %s)",
                                callbackId, arguments)),
                result -> deliverResult(callback, result));
    }

    private void deliverResult(final ValueCallback callback, String result) {
        if (callback != null) {
            callback.onReceiveValue(result);
        }
        // The returned value is the queue of native calls that JavaScript built up; it is flushed
        // on the JS thread after the caller's callback has seen it.
        jsExecutor.runOnJSThread(() -> flushQueueAsync(result));
    }

    @Override
    public void registerJSObject(String name, JavaFunctionsInterface object) {
        // addJavascriptInterface is called on the UI thread.
        jsExecutor.runOnUiThread(
                () -> addJsInterface(object, name)
        );
    }

    private void addJsInterface(JavaFunctionsInterface fcs, String name) {
        webView.addJavascriptInterface(fcs, name);
    }

    @Override
    public void registerJavaCallback(String name, JavaCallback javaCallback) {

    }

    @Override
    public void setGlobalVariableString(String propName, String value) {
        // Builds an assignment: propName foo and value bar give the script foo='bar'. No result is
        // awaited.
        evaluateJs(
                ScriptUtils.createScript(String.format("%s='%s'", propName, value)),
                null);
    }

    @Override
    public void setMessageInterface(IMessageInterface messageInterface) {
        this.messageInterface = messageInterface;
    }
    // JS bridge module methods

    @Override
    public String executeJSFunction(String module, String method, String arguments) {
        // All three parts are required; if any one is empty, null is returned without touching
        // JavaScript.
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(method) || TextUtils.isEmpty(arguments)) {
            return null;
        }
        return callFunctionSync(module, method, arguments);
    }

    @Override
    public String executeListFunction(
            String module,
            String method,
            String paramString,
            String managerString,
            String arguments) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(method)
                || TextUtils.isEmpty(paramString)
                || TextUtils.isEmpty(managerString) || TextUtils.isEmpty(arguments)) {
            return null;
        }
        try {
            // Invalid JSON in arguments drops to the catch below and yields null.
            JSONArray array = new JSONArray(arguments);
            // Slots 0 and 1 are overwritten, so ["a","b",3] becomes [paramString, managerString,
            // 3]; on an empty array the two puts append instead.
            array.put(0, paramString);
            array.put(1, managerString);
            return callFunctionSync(module, method, array.toString());
        } catch (JSONException ignored) {
            return null;
        }
    }

    @Override
    @JavascriptInterface
    public String nativeCallSyncHook(String module, String method, String arguments) {
        // isEmptyString also rejects the literal text null in any letter case, such as NULL.
        if (isEmptyString(module) || isEmptyString(method)) {
            return null;
        }
        // Read once into a local so a concurrent setMessageInterface cannot change it between the
        // null check and the call.
        IMessageInterface messageInterface = this.messageInterface;
        if (messageInterface == null) {
            return null;
        }
        Object result = messageInterface.invokeSync(
                CallFunctionContext.DO_NOTHING_CONTEXT,
                module,
                method,
                new LazyParseJSONArray(arguments));
        try {
            // The result is wrapped as {"data": result} so JavaScript receives a single JSON
            // string; a JSONException is logged and yields null.
            JSONObject resultObject = new JSONObject();
            resultObject.put("data", result);
            return resultObject.toString();
        } catch (JSONException e) {
            MSCLog.error(instanceName, e);
            return null;
        }
    }

    /**
     * Blocks until the UI-thread evaluation sets the future with the raw result string, which is
     * the flushed queue that also goes to the JS thread for flushing.
     */
    private String callFunctionSync(String module, String method, String arguments) {
        SimpleSettableFuture<String> result = new SimpleSettableFuture<>();
        callJsFunction(module, method, arguments, result::set);
        try {
            return result.get();
        } catch (InterruptedException | ExecutionException ignored) {
            return null;
        }
    }

    public void callJsFunction(final String module, final String method, final String arguments,
                               final ValueCallback<String> callback) {
        // Module and method are quoted while arguments is inserted as a raw JavaScript expression;
        // Foo, bar and [1,2] give callFunctionReturnFlushedQueue('Foo', 'bar', [1,2]).
        evaluateJs(ScriptUtils.createScript(
                        String.format("javascript:window.__jsBatchedBridge.callFunctionReturnFlushedQueue('%s', '%s', %s)",
                                module, method, arguments)),
                result -> deliverFlushedQueue(callback, result));
    }

    private void deliverFlushedQueue(final ValueCallback callback, String result) {
        if (callback != null) {
            callback.onReceiveValue(result);
        }
        // The caller sees the result first; the queue is then flushed on the JS thread.
        jsExecutor.runOnJSThread(() -> flushQueue(result));
    }

    @Override
    @JavascriptInterface
    public void nativeFlushQueueImmediate(String arguments) {
        if (isEmptyString(arguments)) {
            return;
        }
        IMessageInterface messageInterface = this.messageInterface;
        if (messageInterface == null) {
            return;
        }
        // The whole batch string is passed on unparsed; an empty value or the text null was
        // skipped above.
        messageInterface.batchInvoke(arguments);

    }

    @Override
    @JavascriptInterface
    public String getNativeModuleConfig(String cls) {
        if (isEmptyString(cls)) {
            return null;
        }
        IMessageInterface messageInterface = this.messageInterface;
        if (messageInterface == null) {
            return null;
        }
        // The configuration object from getConfig is returned in its string form.
        return messageInterface.getConfig(cls).toString();
    }

    /**
     * Both JS-thread flush paths end in nativeFlushQueueImmediate, so queues returned by
     * evaluation are handled like batches that JavaScript pushes itself.
     */
    private void flushQueue(String result) {
        nativeFlushQueueImmediate(result);
    }

    private void flushQueueAsync(String result) {
        nativeFlushQueueImmediate(result);
    }

    @Override
    public long getMemoryUsage() {
        return 0;
    }

    /**
     * null, "" and "Null" all count as empty; " " does not.
     */
    private static boolean isEmptyString(String value) {
        return value == null || value.length() <= 0 || "null".equalsIgnoreCase(value);
    }
}
