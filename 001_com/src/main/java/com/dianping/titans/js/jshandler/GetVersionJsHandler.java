/*
 * JavaScript bridge handler that answers a page with the host app's versionName. The value is read
 * from PackageManager for the app's own package the first time it succeeds, then served from a
 * static cache for the rest of the process.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class GetVersionJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance; it stays null until a lookup succeeds, so a failed lookup is
     * retried on the next call.
     */
    private static String VERSION;

    public GetVersionJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58cc9ee5b8ffc4c7163773ea5261a2a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58cc9ee5b8ffc4c7163773ea5261a2a8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "feb3a8d02f5bb92a7b72b6fabddb148e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "feb3a8d02f5bb92a7b72b6fabddb148e", new Class[0], Void.TYPE);
            return;
        }
        JSONObject result = new JSONObject();
        try {
            if (VERSION == null) {
                Context context = jsHost().getContext();
                // Flag 0 requests only the basic package info, which is enough for versionName.
                VERSION = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            result.put("version", VERSION);
        } catch (Exception unused) {
        }
        // This line is reached even when the lookup or put threw; the page then receives an empty
        // object with no version key.
        jsCallback(result);
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
