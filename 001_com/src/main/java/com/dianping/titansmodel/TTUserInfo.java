package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of getUserInfo: the four base keys plus the signed-in user's ids and token.
 */
public class TTUserInfo extends TTResult {
    public String token;
    public String unionId;
    public String userId;

    @Override
    public void writeToJSON(JSONObject jsonobject) {
        super.writeToJSON(jsonobject);
        try {
            jsonobject.put("token", token);
            jsonobject.put("unionId", unionId);
            jsonobject.put("userId", userId);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
