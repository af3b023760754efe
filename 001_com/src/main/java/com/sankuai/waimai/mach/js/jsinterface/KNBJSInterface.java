/*
 * Handles KNB calls from JavaScript. It reads a file name, method name and arguments, tells the
 * Mach's KNB callback which file name was called, and forwards the call through KNBBridge with the
 * Mach's activity. Results come back asynchronously and are always posted to the JS function
 * knbCallback. Both the Mach and its KNB callback are held weakly, so if either has been collected
 * the matching step is skipped.
 */
package com.sankuai.waimai.mach.js.jsinterface;

import android.support.annotation.Keep;

import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.dianping.jscore.model.ArchiveException;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.js.JsKNBCallback;
import com.sankuai.waimai.mach.js.base.callback.JsCallback;
import com.sankuai.waimai.mach.js.knb.KNBBridge;

import java.lang.ref.WeakReference;

@Keep
public class KNBJSInterface extends JavaScriptInterface {

    private WeakReference<JsKNBCallback> mCallbackWr;
    private WeakReference<Mach> mMachWr;
    public KNBJSInterface(Mach mach) {
        // The callback is captured once here, so a later change to the Mach's KNB callback is not
        // seen; mach must be non-null because it is dereferenced immediately.
        mCallbackWr = new WeakReference<>(mach.getKNBCallback());
        mMachWr = new WeakReference<>(mach);
    }

    @Override
    public Value exec(Value[] values) {
        if (values != null && values.length >= 3) {
            try {
                String file_name = values[0].isNULL() ? null : values[0].string();
                String method_name = values[1].isNULL() ? null : values[1].string();
                String arguments = values[2].isNULL() ? null : values[2].string();

                // All three arguments are required; a JS null in any of them drops the call
                // without any reply.
                if (file_name == null || method_name == null || arguments == null) {
                    return null;
                }

                // 如果是knb请求，则交由mach规范内部处理
                if (mCallbackWr != null) {
                    JsKNBCallback callback = mCallbackWr.get();
                    if (callback != null) {
                        callback.onKNBCall(file_name);
                    }
                }

                Mach mach = getMachRef();
                if (mach != null) {
                    KNBBridge.call(mach.getActivity(), file_name, method_name, arguments,
                            new JsCallback() {
                                @Override
                                public void onResult(String method, String data) {
                                    Mach mach =  getMachRef();
                                    Value methodValue = new Value(method);
                                    Value dataValue = new Value(data);
                                    if (mach != null && mach.getJSEngine() != null) {
                                        // Always posted to the JS thread, unlike
                                        // BridgeJSInterface, which runs the callback inline when
                                        // already on that thread.
                                        mach.getJSEngine().postJsFunction("knbCallback", methodValue, dataValue);
                                    }
                                }
                            });
                }

            } catch (ArchiveException e) {
                // Argument-read and bridge errors are only printed; JS is never told that the call
                // failed.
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
