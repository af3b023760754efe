/*
 * Receives native-module calls from JavaScript and looks up a handler by module name, then method
 * name, in the Mach's invoke map. It invokes that handler with the parameters and callback id.
 * When the handler reports a result, the method name and data go back to the JS function
 * nativeModuleCallback. That call runs directly if the current thread is already the JS executor's
 * thread, and is posted to it otherwise. The Mach is held only weakly, so each step re-reads it
 * and silently gives up if it has been collected.
 */
package com.sankuai.waimai.mach.js.jsinterface;

import android.support.annotation.Keep;

import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.dianping.jscore.model.ArchiveException;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.js.JsNativeMethod;
import com.sankuai.waimai.mach.js.base.callback.JsCallback;
import com.sankuai.waimai.mach.log.MachLogger;

import java.lang.ref.WeakReference;
import java.util.Map;

@Keep
public class BridgeJSInterface extends JavaScriptInterface {

    /**
     * Weak so this bridge does not keep the Mach alive; getMachRef yields null once the Mach is
     * gone.
     */
    private WeakReference<Mach> mMachWr;

    public BridgeJSInterface(Mach mach) {
        mMachWr = new WeakReference<>(mach);
    }

    @Override
    public Value exec(Value[] values) {
        // Arguments are positional: module, method, params, callbackId; with fewer than four
        // values the call is ignored and null is returned.
        if (values != null && values.length >= 4) {
            try {
                String module = values[0].isNULL() ? null : values[0].string();
                String method = values[1].isNULL() ? null : values[1].string();
                String params = values[2].isNULL() ? null : values[2].string();
                String callbackId = values[3].isNULL() ? null : values[3].string();

                // 如果是native请求
                MachLogger.log("MachJS", "js knb call method:" + method, "params:" + params);
                // Only params may be missing; it is passed to the handler as null, while any other
                // missing value drops the call without replying to JS.
                if (module == null || method == null || callbackId == null) {
                    return null;
                }

                Mach mach = getMachRef();
                if (mach == null || mach.getInvokeNativeMethodMap() == null) {
                    return null;
                }

                // Two-level lookup, module name to a map of method name to handler; a miss at
                // either level returns null and JS gets no callback.
                Map<String, JsNativeMethod> methods = mach.getInvokeNativeMethodMap().get(module);

                if (methods == null) {
                    return null;
                }

                JsNativeMethod jsNativeMethod = methods.get(method);
                if (jsNativeMethod == null) {
                    return null;
                }

                final String finalMethod = method;
                final String finalParams = params;
                final String finalModule = module;
                // The result reaches JS only through this callback, possibly later; exec itself
                // always returns null.
                jsNativeMethod.invoke(method, params, callbackId, new JsCallback() {
                    @Override
                    public void onResult(String method, String data) {
                        Value methodValue = new Value(method);
                        Value dataValue = new Value(data);

                        // Re-fetched because the Mach may have been released before the handler
                        // replies; in that case the result is only logged.
                        Mach mach = getMachRef();
                        if (mach != null && mach.getJSEngine() != null) {
                            // 已在JS线程时直接执行，否则投递到JS线程
                            if (mach.getJSEngine().getJsExecutor() != null
                                    && Thread.currentThread() == mach.getJSEngine().getJsExecutor().getThread()) {
                                mach.getJSEngine().executeJsFunction("nativeModuleCallback", methodValue, dataValue);
                            } else {
                                mach.getJSEngine().postJsFunction("nativeModuleCallback", methodValue, dataValue);
                            }
                        }

                        MachLogger.log("MachJS", "js native module call module:" + finalModule
                                , "js knb call method:" + finalMethod
                                , "params:" + finalParams);
                    }
                });

            } catch (ArchiveException e) {
                // Failures reading the arguments or invoking the handler are only printed; JS
                // receives no error reply.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private Mach getMachRef() {
        return mMachWr != null ? mMachWr.get() : null;
    }

}
