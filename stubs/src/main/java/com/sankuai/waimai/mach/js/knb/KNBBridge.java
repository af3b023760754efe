// Stand-in for the web container's KNB bridge as Mach reaches it: this build has no KNB handler
// for templates, so each call is answered at once with a refusal naming the method.
package com.sankuai.waimai.mach.js.knb;

import android.app.Activity;

import com.sankuai.waimai.mach.js.base.callback.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class KNBBridge {
    private KNBBridge() {
    }

    public static void call(Activity activity, String fileName, String methodName, String arguments, JsCallback callback) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "fail");
            result.put("errMsg", "no KNB handler for " + fileName + "." + methodName);
        } catch (JSONException ignored) {
        }
        callback.onResult(methodName, result.toString());
    }
}
