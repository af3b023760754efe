// Stand-in for the JSON code generator's entry point (outside code, not served): hands JSON
// reading and writing on to Gson.
package com.meituan.android.turbo;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meituan.android.turbo.exceptions.TurboException;

import java.lang.reflect.Type;

public final class Turbo {

    static final Gson GSON = new Gson();

    private Turbo() {
    }

    public static <T> T fromJson(Class<T> type, String json) throws TurboException {
        return fromJson((Type) type, json);
    }

    public static <T> T fromJson(Type type, String json) throws TurboException {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new TurboException(e);
        }
    }

    public static String toJson(Object object) throws TurboException {
        try {
            return GSON.toJson(object);
        } catch (RuntimeException e) {
            throw new TurboException(e);
        }
    }
}
