/*
 * Bridge handler that reads the string saved under the call's "key" argument through SharedConfig
 * and returns it to the page as {"value": ...}, using JSON null when nothing usable is stored.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.utils.SharedConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RetrieveJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RetrieveJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88c8ca30e10d6146d62116c476383438", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88c8ca30e10d6146d62116c476383438", new Class[0], void.class);
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5b8c5bd0f7a47236327680470ab81d5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5b8c5bd0f7a47236327680470ab81d5", new Class[0], void.class);
            return;
        }
        // optString yields "" when the argument is absent, so the lookup then runs with an empty
        // key.
        String key = jsBean().argsJson.optString("key");
        String sharedValue = SharedConfig.getSharedValue(jsHost().getContext(), key);
        JSONObject result = new JSONObject();
        try {
            // A missing value and an empty string both map to JSON null, so the page cannot tell
            // them apart.
            if (TextUtils.isEmpty(sharedValue)) {
                result.put("value", JSONObject.NULL);
            } else {
                result.put("value", sharedValue);
            }
        } catch (Exception ignored) {
        }
        // The callback runs after the try block whatever happened inside it.
        jsCallback(result);
    }
}
