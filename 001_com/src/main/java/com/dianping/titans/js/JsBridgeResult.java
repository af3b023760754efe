// Stand-in for the web container SDK's bridge result (outside code, not served): a result with free-form properties.
package com.dianping.titans.js;

import com.dianping.titansmodel.TTResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Carries extra key-value pairs beside the base TTResult fields. writeToJSON writes the base
 * fields first and then every stored property, so a property whose key matches a base field
 * replaces it in the output.
 */
public class JsBridgeResult extends TTResult {

    private final JSONObject properties = new JSONObject();

    /**
     * A value that JSONObject rejects, such as a NaN or infinite double, is printed and dropped,
     * and the call does not throw.
     */
    public void putProperty(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonobject) {
        super.writeToJSON(jsonobject);
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                jsonobject.put(key, properties.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
