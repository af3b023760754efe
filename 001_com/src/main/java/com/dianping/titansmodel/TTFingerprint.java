/*
 * Serializes a fingerprint result to JSON: the four status keys from TTResult, then the
 * fingerprint string. The no-argument writeToJSON builds an empty JSONObject and fills it through
 * the one-argument overload. Both methods first check PatchProxy and return early when a patch
 * takes the call.
 */
package com.dianping.titansmodel;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTFingerprint extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String fingerprint;

    static {
        b.c(-4217290036920765376L);
    }

    @Override
    public void writeToJSON(JSONObject jsonobject) {
        Object[] params = {jsonobject};
        ChangeQuickRedirect changeQuickRedirect = TTFingerprint.changeQuickRedirect;
        // When a patch handles id 2342028, the caller's object is filled, or left alone, by that
        // patch alone.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 2342028)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 2342028);
            return;
        }

        try {
            jsonobject.put("result", result);
            jsonobject.put("errorMsg", errorMsg);
            jsonobject.put("status",  status);
            jsonobject.put("errorCode", errorCode);
            // A null fingerprint drops the key. If any put throws, the exception is only printed
            // and later keys stay unwritten.
            jsonobject.put("fingerprint", fingerprint);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TTFingerprint.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 12203188)) {
            return (JSONObject) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 12203188);
        }

        // The object returned here is the same one the overload just filled.
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);

        return jsonObject;
    }
}
