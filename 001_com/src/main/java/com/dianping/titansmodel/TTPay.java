/*
 * Serializes a payment result to JSON: the status keys shared with TTResult plus the order string
 * and the int type. The no-argument writeToJSON makes a new JSONObject and delegates the filling
 * to the one-argument overload. Both methods may be taken over by PatchProxy before any field is
 * read.
 */
package com.dianping.titansmodel;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPay extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String order;
    public int type;

    static {
        b.c(-5794326072316528520L);
    }

    @Override
    public void writeToJSON(JSONObject jsonobject) {
        Object[] params = {jsonobject};
        ChangeQuickRedirect changeQuickRedirect = TTPay.changeQuickRedirect;
        // On a supported patch for id 12944691 the dispatch replaces this method, so none of the
        // puts below run.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 12944691)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 12944691);
            return;
        }

        try {
            jsonobject.put("result", result);
            jsonobject.put("errorMsg", errorMsg);
            jsonobject.put("status",  status);
            jsonobject.put("errorCode", errorCode);
            // A null order removes the key, so consumers must treat "order" as optional.
            jsonobject.put("order", order);
            // type is a primitive, so this key is always written when the block gets this far, as
            // 0 if it was never set.
            jsonobject.put("type", type);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TTPay.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 8637660)) {
            return (JSONObject)PatchProxy.accessDispatch(params, this, changeQuickRedirect, 8637660);
        }

        // Building the object here and filling it through the overload keeps both methods in step,
        // with one set of keys.
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);

        return jsonObject;
    }
}
