/*
 * Collects call traces from the JavaScript side for the debugger. JavaScript function-call batches
 * are appended as they arrive to the static CallInfoQueue.queue. Native call entries are broken
 * into module id, method id and timestamp and handed to MethodCallMessage.record. Both paths do
 * nothing when debugging is disabled for the application context or when the array is null or
 * empty. Native calls are also dropped when DebugWebSocketManager reports no connection. The
 * module is registered with JavaScript as MRNDebuggerBridge.
 */
package com.meituan.android.mrn.debug.websocket;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.debug.DebugUtils;
import com.meituan.android.mrn.debug.websocket.message.MethodCallMessage;
import com.meituan.android.mrn.debug.websocket.model.CallInfoQueue;
import com.meituan.android.mrn.utils.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NumberUtils;

import java.util.HashMap;
import java.util.List;

public class MRNDebuggerBridgeModule extends ReactContextBaseJavaModule {

    // Hot-patch hook; when set, calls are dispatched to the patch instead
    public static ChangeQuickRedirect changeQuickRedirect;

    @ReactMethod
    public void logJSFunctionCallInfos(ReadableArray callInfo) {
        if (PatchProxy.isSupport(new Object[]{callInfo}, this, changeQuickRedirect, 10482581)) {
            PatchProxy.accessDispatch(new Object[]{callInfo}, this, changeQuickRedirect, 10482581);
            return;
        }
        // The debug check comes first, so arrays sent while debugging is disabled are ignored
        // rather than queued.
        if (!DebugUtils.isDebugDisabled(this.getReactApplicationContext()) && callInfo != null && callInfo.size() > 0) {
            // The queue is a static field, so batches from every instance of this module end up in
            // the same queue.
            CallInfoQueue.queue.add(callInfo);
        }
    }

    @ReactMethod
    public void logNativeCalls(String generalInfo, ReadableArray callInfo) {
        if (PatchProxy.isSupport(new Object[]{generalInfo, callInfo}, this, changeQuickRedirect, 10795435)) {
            PatchProxy.accessDispatch(new Object[]{generalInfo, callInfo}, this, changeQuickRedirect, 10795435);
            return;
        }
        // Unlike logJSFunctionCallInfos, this also needs an open debugger socket. Entries that
        // arrive while it is disconnected are discarded, not kept for later.
        if (!DebugUtils.isDebugDisabled(this.getReactApplicationContext()) && DebugWebSocketManager.isConnected() && callInfo != null && callInfo.size() > 0) {
            List<Object> list = JsonUtils.toList(callInfo);
            for (Object o : list) {
                // Null elements in the converted list are skipped; the remaining entries are still
                // recorded.
                if (o != null) {
                    Gson gson = new Gson();
                    // Round-trip through JSON to read the entry as a string map
                    String jsonInString = gson.toJson(o);
                    HashMap<String, String> map = gson.fromJson(jsonInString, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    // The strings are parsed as doubles with -1.0 as the fallback, then cast.
                    // Casting truncates toward zero, so 12.0 becomes 12 and 3.9 becomes 3. The
                    // timestamp is cast to long.
                    MethodCallMessage.record(
                            (int) NumberUtils.parseDouble(map.get("moduleID"), -1.0),
                            (int) NumberUtils.parseDouble(map.get("methodID"), -1.0),
                            (long) NumberUtils.parseDouble(map.get("timestamp"), -1.0));
                }
            }
        }
    }

    public MRNDebuggerBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 6067645)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 6067645);
        }
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6848900)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6848900);
        }
        return "MRNDebuggerBridge";
    }
}
