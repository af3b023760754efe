package com.priratia.xgfe.android.router;

import java.lang.reflect.Type;

/**
 * Turns the JSON text of a route parameter into the field's object.
 */
public interface SerializationService extends JsonParser2 {

    <T> T parseObject(String input, Type type);

    <T> T deserialize(String input, Type type);
}
