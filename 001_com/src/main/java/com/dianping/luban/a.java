package com.dianping.luban;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Map;

/**
 * Maps the config center's "appconfig" module onto objects of the caller's class, by their
 * serialized names.
 */
public class a {
    /** Supplies the city id that LubanService.get adds to the "appconfig" query. */
    public static a_2 b;

    private static final a INSTANCE = new a();

    private final Gson gson = new Gson();

    public interface a_2 {
        /** The current city id. */
        String a();
    }

    public static a a() {
        return INSTANCE;
    }

    /** The "appconfig" config for the query as a t; null when there is none or it doesn't fit t. */
    public <T> T a(Map<String, String> query, Class<T> t) {
        return map(LubanService.instance().get("appconfig", query), t);
    }

    /** The "appconfig" config, with the city's query, as a t; null when there is none or it doesn't fit. */
    public <T> T a(Class<T> t) {
        return map(LubanService.instance().get("appconfig"), t);
    }

    /** As a(query, t), but a t with its defaults when there is no config or it doesn't fit. */
    public <T> T b(Map<String, String> query, Class<T> t) {
        T result = a(query, t);
        return result != null ? result : map(new JsonObject(), t);
    }

    private <T> T map(JsonObject config, Class<T> t) {
        if (config == null) {
            return null;
        }
        try {
            return gson.fromJson(config, t);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
