// Stand-in for Mach's JS engine (an engine, not rebuilt): runs no script. It holds the native
// interfaces the host puts on it (what script would call: callJavaScriptInterface), and the
// functions that a template's script would define, registered by the host as JavaScriptInterface
// objects; those run on the engine's own thread (postJsFunction) or on the caller's
// (executeJsFunction).
package com.sankuai.waimai.mach.js;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.sankuai.waimai.mach.jsv8.JSContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MachJSEngine {
    private final Map<String, JavaScriptInterface> functions = new ConcurrentHashMap<>();
    private final Map<String, JavaScriptInterface> interfaces = new ConcurrentHashMap<>();
    private final HandlerThread thread = new HandlerThread("mach-js");
    private final JSContext context = new JSContext();
    private final Handler handler;

    public MachJSEngine() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void addJavaScriptInterface(String name, JavaScriptInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /** What script does when it calls a native interface by name. */
    public Value callJavaScriptInterface(String name, Value... args) {
        JavaScriptInterface nativeInterface = interfaces.get(name);
        return nativeInterface == null ? null : nativeInterface.exec(args);
    }

    public void registerJsFunction(String name, JavaScriptInterface function) {
        functions.put(name, function);
    }

    /** The script context that native modules are called from. */
    public JSContext getJSContext() {
        return context;
    }

    public Looper getJsExecutor() {
        return thread.getLooper();
    }

    public Value executeJsFunction(String name, Value... args) {
        JavaScriptInterface function = functions.get(name);
        return function == null ? null : function.exec(args);
    }

    public void postJsFunction(final String name, final Value... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                executeJsFunction(name, args);
            }
        });
    }

    public void destroy() {
        thread.quitSafely();
    }
}
