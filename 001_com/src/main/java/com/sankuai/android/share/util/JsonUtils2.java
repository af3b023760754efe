/*
 * Static JSON helpers: Gson parsing through one shared instance, and int reads that tolerate a
 * null object.
 */
package com.sankuai.android.share.util;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSON helpers of the share data.
 */
public final class JsonUtils2 {
    private static final Gson GSON = new Gson();

    private JsonUtils2() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        // A null object, or a key that is missing or not numeric, gives defaultValue.
        return object == null ? defaultValue : object.optInt(key, defaultValue);
    }
}
