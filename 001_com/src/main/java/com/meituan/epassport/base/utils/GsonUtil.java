/*
 * Holds the date conversions that the Gson date serializer and deserializer hand their work to.
 */
package com.meituan.epassport.base.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Dates in the account server's JSON: milliseconds since the epoch.
 */
public class GsonUtil {
    public static JsonElement serializeDate(Date date, Type type, JsonSerializationContext context) {
        // Null becomes JSON null; new Date(1000) is written as the number 1000.
        return date == null ? JsonNull.INSTANCE : new JsonPrimitive(date.getTime());
    }

    public static Date deserializeDate(JsonElement json, Type type, JsonDeserializationContext context) {
        // Both a missing element and JSON null give a null Date; a value that getAsLong can't read
        // throws.
        return json == null || json.isJsonNull() ? null : new Date(json.getAsLong());
    }
}
