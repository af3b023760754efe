/*
 * Implements the three parse methods of SerializationService by handing each to one GsonJsonParser
 * created with the instance, so all three give the same result for the same text and type.
 */
package com.priratia.xgfe.android.router;

import java.lang.reflect.Type;

/**
 * The serialization that XGRouterSerialization creates: every form reads the JSON with Gson.
 */
public class DefaultSerialization implements SerializationService {

    private final JsonParser2 parser = new GsonJsonParser();

    @Override
    public <T> T fromJson(String json, Type clazz) {
        return parser.fromJson(json, clazz);
    }

    @Override
    public <T> T parseObject(String input, Type type) {
        return parser.fromJson(input, type);
    }

    @Override
    public <T> T deserialize(String input, Type type) {
        return parser.fromJson(input, type);
    }
}
