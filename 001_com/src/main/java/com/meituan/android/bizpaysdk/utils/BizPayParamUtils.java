package com.meituan.android.bizpaysdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * The pay bridges' parameters as JSON text.
 */
public class BizPayParamUtils {

    public static String toJson(Object params) {
        return params == null ? null : new Gson().toJson(params);
    }

    public static JsonElement parseJson(String json) {
        return JsonParser.parseString(json);
    }

    /** The value under key of a JSON object as text; null when there is none. */
    public static String getString(JsonElement element, String key) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonElement value = element.getAsJsonObject().get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static Object fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
