/*
 * Base result type that writes four status fields into JSON, and the parent of the other models,
 * which each rewrite these same four puts before adding their own keys. The no-argument
 * writeToJSON makes an empty JSONObject and fills it through the one-argument overload. Every
 * method first asks PatchProxy whether a patch handles it, and returns its result if so.
 */
package com.dianping.titansmodel;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTResult implements ReadWriteJSON  {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three String fields may stay null, in which case writeToJSON leaves their keys out.
     * errorCode defaults to 0.
     */
    public String result;
    public int errorCode;
    public String errorMsg;
    public String status;

    static {
        b.c(-5158015520024138737L);
    }

    @Override
    public void writeToJSON(JSONObject jsonobject) {
        Object[] params = {jsonobject};
        ChangeQuickRedirect changeQuickRedirect = TTResult.changeQuickRedirect;
        // When id 14275048 is handled by a patch, this body is skipped entirely.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 14275048)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 14275048);
            return;
        }

        try {
            jsonobject.put("result", result);
            jsonobject.put("errorMsg", errorMsg);
            jsonobject.put("status",  status);
            // Keys go in a fixed order, so a JSONException mid-way leaves earlier keys written and
            // later ones missing, with the error only printed.
            jsonobject.put("errorCode", errorCode);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }

    }

    @Override
    public JSONObject writeToJSON() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TTResult.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 11167201)) {
            return (JSONObject) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 11167201);
        }

        JSONObject jsonobject = new JSONObject();
        // This call dispatches virtually, so on a subclass instance that inherits this method the
        // subclass's one-argument override does the writing.
        writeToJSON(jsonobject);
        return jsonobject;
    }


}
