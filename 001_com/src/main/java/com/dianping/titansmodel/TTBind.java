/*
 * Serializes a bind result to JSON using only the four status keys that TTResult writes. It adds
 * no fields and repeats the base-class puts instead of calling super. The no-argument writeToJSON
 * creates an empty JSONObject and fills it through the one-argument overload. Each method first
 * offers the call to PatchProxy, which may replace the body entirely.
 */
package com.dianping.titansmodel;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTBind extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-2647518181455787206L);
    }

    @Override
    public void writeToJSON(JSONObject jsonobject) {
        Object[] params = {jsonobject};
        ChangeQuickRedirect changeQuickRedirect = TTBind.changeQuickRedirect;
        // If PatchProxy reports a handler for id 1517153, accessDispatch runs in place of this
        // body and nothing below executes.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 1517153)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 1517153);
            return;
        }

        try {
            // With org.json, putting a null String removes the key, so a null result or errorMsg
            // leaves that key absent rather than writing null.
            jsonobject.put("result", result);
            jsonobject.put("errorMsg", errorMsg);
            jsonobject.put("status",  status);
            jsonobject.put("errorCode", errorCode);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }

    }

    @Override
    public JSONObject writeToJSON() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TTBind.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 10181962)) {
            return (JSONObject) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 10181962);
        }

        // A fresh object is built on each call, so callers never share or see earlier output.
        JSONObject jsonobject = new JSONObject();
        writeToJSON(jsonobject);
        return jsonobject;
    }

}
