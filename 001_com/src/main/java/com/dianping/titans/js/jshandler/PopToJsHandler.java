/*
 * Bridge handler that opens a URL supplied by the page through an ACTION_VIEW intent started by
 * the JS host. It reports failure to resolve an activity inside the callback payload.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PopToJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PopToJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47d68aee84f48dee7b4a88b3df670361", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47d68aee84f48dee7b4a88b3df670361", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a322144f19c6d9869faf619b5df85d2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a322144f19c6d9869faf619b5df85d2b", new Class[0], Void.TYPE);
            return;
        }
        // optString yields an empty string when url is absent, so the intent then carries an empty
        // URI.
        String url = jsBean().argsJson.optString("url");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are finished and it receives the intent instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        JSONObject result = new JSONObject();
        try {
            // Any exception here, not only a missing activity, is reported with the same message.
            jsHost().startActivity(intent);
        } catch (Exception unused) {
            try {
                result.put("status", "fail");
                result.put("errMsg", "Cannot find matched activity");
            } catch (JSONException unused2) {
            }
        }
        // On success the page gets an empty object; only the failure path adds status and errMsg.
        jsCallback(result);
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
