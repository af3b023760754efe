/*
 * Serializes a photo-upload result to JSON: the four status keys from TTResult plus a "ret" entry
 * built from the TTPhotoInfo array. The no-argument writeToJSON creates a JSONObject and delegates
 * to the one-argument overload. Both methods first give PatchProxy the chance to handle the call
 * and return early.
 */
package com.dianping.titansmodel;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTUploadPhoto extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TTPhotoInfo ret[];

    static {
        b.c(-7613125812704096681L);
    }

    @Override
    public void writeToJSON(JSONObject jsonobject) {
        Object[] params = {jsonobject};
        ChangeQuickRedirect changeQuickRedirect = TTUploadPhoto.changeQuickRedirect;
        // A patch registered for id 7778993 takes over the call here, and none of the fields below
        // are written.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 7778993)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 7778993);
            return;
        }


        try {
            jsonobject.put("result", result);
            jsonobject.put("errorMsg", errorMsg);
            jsonobject.put("status",  status);
            jsonobject.put("errorCode", errorCode);
            // The array is converted by TitansJSONUtil.putArray before the put. If that conversion
            // yields null, the key is removed instead of written.
            jsonobject.put("ret", TitansJSONUtil.putArray(ret));
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TTUploadPhoto.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 11511240)) {
            return (JSONObject) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 11511240);
        }

        // Serialization always starts from an empty object, and its content comes only from the
        // overload above.
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);

        return jsonObject;

    }
}
