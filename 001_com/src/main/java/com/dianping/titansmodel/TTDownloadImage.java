/*
 * Result model for an image download that adds an imageData string to the fields inherited from
 * TTResult and serialises them into an org.json object. The no-argument writeToJSON builds a fresh
 * object and fills it through the one-argument form, so both produce the same keys.
 */
package com.dianping.titansmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTDownloadImage extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String imageData;

    public TTDownloadImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1fcc7ec31b002cd2bcf3b9e3946a5e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1fcc7ec31b002cd2bcf3b9e3946a5e3", new Class[0], Void.TYPE);
        }
    }

    /**
     * Writes five keys into the caller's object, overwriting any existing keys of the same name.
     * With Android's org.json, putting a null value removes the key, so a null imageData leaves
     * that key absent rather than set to JSON null.
     */
    public void writeToJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "8e889d5878b1bb12ca1e359643695ba6", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "8e889d5878b1bb12ca1e359643695ba6", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            json.put("result", this.result);
            json.put("errorMsg", this.errorMsg);
            json.put("status", this.status);
            json.put("errorCode", this.errorCode);
            json.put("imageData", this.imageData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject writeToJSON() {
        // When patched, the returned object comes from the patch and this body is never run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fada9369b1d9ccafbdd54a0b0c82e2d", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fada9369b1d9ccafbdd54a0b0c82e2d", new Class[0], JSONObject.class);
        }
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }
}
