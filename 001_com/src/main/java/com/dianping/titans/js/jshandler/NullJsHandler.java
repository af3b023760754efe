package com.dianping.titans.js.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class NullJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "b374a16142bff34a98e6a7dfda39f369", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "b374a16142bff34a98e6a7dfda39f369");
            return;
        }
        // A JSONException on put is ignored, so the page may receive a partly filled object.
        JSONObject result = new JSONObject();
        try {
            result.put("status", "fail");
            result.put("errMsg", "ERR_NOT_IMPLEMENTED");
        } catch (JSONException ignored) {
        }
        jsCallback(result);
    }
}
