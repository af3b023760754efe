/*
 * Bridge handler that saves the call's "value" argument under its "key" argument through
 * SharedConfig, then signals completion with an empty callback.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.utils.SharedConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StoreJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95edf81a84ab537ef0f9f6bd8e2b34a6", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95edf81a84ab537ef0f9f6bd8e2b34a6", new Class[0], void.class);
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b3e7481bb636d0e37343f8fee0ef719", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b3e7481bb636d0e37343f8fee0ef719", new Class[0], void.class);
            return;
        }
        // Missing arguments become "" via optString, so an absent "value" stores the empty string
        // rather than removing the key.
        String key = jsBean().argsJson.optString("key");
        SharedConfig.putSharedValue(jsHost().getContext(), key, jsBean().argsJson.optString("value"));
        // Completion is reported after putSharedValue returns, with no payload.
        jsCallback();
    }
}
