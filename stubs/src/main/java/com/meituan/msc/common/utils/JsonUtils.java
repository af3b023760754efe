// Stand-in for the MSC SDK's JSON helper (not in the first commit): its shared Gson.
package com.meituan.msc.common.utils;

import com.google.gson.Gson;

public final class JsonUtils {
    public static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /** A JSON object of one name and value. */
    public static org.json.JSONObject of(String name, Object value) {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put(name, value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    public static org.json.JSONObject fromMap(java.util.Map<String, ?> map) {
        return new org.json.JSONObject(map);
    }
}
