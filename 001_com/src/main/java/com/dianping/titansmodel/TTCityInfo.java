package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of getCityInfo: the four base keys plus cityId and cityName.
 */
public class TTCityInfo extends TTResult {
    public String cityId;
    public String cityName;

    @Override
    public void writeToJSON(JSONObject jsonobject) {
        super.writeToJSON(jsonobject);
        try {
            jsonobject.put("cityId", cityId);
            jsonobject.put("cityName", cityName);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
