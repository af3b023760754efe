/*
 * Serializes a city-selection result to JSON: the four shared status keys followed by cityId and
 * cityName. The no-argument writeToJSON creates a JSONObject and passes it to the one-argument
 * overload, which does all the writing. Both methods defer to PatchProxy first when it reports a
 * handler for their id.
 */
package com.dianping.titansmodel;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPickCity extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cityId;
    public String cityName;

    static {
        b.c(1113201308789244042L);
    }

    @Override
    public void writeToJSON(JSONObject jsonobject) {
        Object[] params = {jsonobject};
        ChangeQuickRedirect changeQuickRedirect = TTPickCity.changeQuickRedirect;
        // A handled id 4928375 sends the call to accessDispatch and returns without touching the
        // object here.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 4928375)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 4928375);
            return;
        }

        try {
            jsonobject.put("result", result);
            jsonobject.put("errorMsg", errorMsg);
            jsonobject.put("status",  status);
            jsonobject.put("errorCode", errorCode);
            // Both city fields are Strings, so either one set to null leaves its key out of the
            // output rather than writing a null value.
            jsonobject.put("cityId", cityId);
            jsonobject.put("cityName", cityName);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TTPickCity.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 15208578)) {
            return (JSONObject) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 15208578);
        }

        // The overload is called on a new empty object, so the result holds only the keys written
        // below.
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);

        return jsonObject;
    }
}
