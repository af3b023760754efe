// Stand-in for the MSC SDK's JSON helper (not in the first commit): its shared Gson.
package com.meituan.msc.common.utils;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /** A JSON object of one name and value. */
    public static JSONObject of(String name, Object value) {
        JSONObject object = new JSONObject();
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    public static JSONObject fromMap(Map<String, ?> map) {
        return new JSONObject(map);
    }
}
