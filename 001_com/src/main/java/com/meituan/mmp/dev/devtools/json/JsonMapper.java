/*
 * Builds an object by reflection: convertValue makes an instance through the no-argument
 * constructor and fills each public non-static @JsonProperty field from the JSON key of the same
 * name. The read method picks the JSON getter by the field's type and recurses into convertValue
 * for nested objects.
 */
package com.meituan.mmp.dev.devtools.json;

import com.meituan.mmp.dev.devtools.json.annotation.JsonProperty;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Turns a devtools message's JSON into its class: each @JsonProperty field from the key of its name. */
public class JsonMapper {

    /** The object of that class with the JSON's values; a required field the JSON lacks is refused. */
    public <T> T convertValue(JSONObject json, Class<T> type) {
        try {
            T value = type.getDeclaredConstructor().newInstance();
            // getFields lists only public fields, inherited ones included, so a non-public field
            // is never filled.
            for (Field field : type.getFields()) {
                JsonProperty property = field.getAnnotation(JsonProperty.class);
                if (property == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // An absent optional key leaves the field at whatever value the constructor set.
                if (!json.has(field.getName())) {
                    if (property.required()) {
                        throw new IllegalArgumentException("missing " + field.getName() + " of " + type.getSimpleName());
                    }
                    continue;
                }
                field.set(value, read(json, field));
            }
            return value;
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a missing no-argument constructor, surface as
            // IllegalArgumentException, the same type thrown for a missing required field.
            throw new IllegalArgumentException(e);
        }
    }

    private Object read(JSONObject json, Field field) {
        String name = field.getName();
        Class<?> type = field.getType();
        if (type == String.class) {
            return json.optString(name);
        } else if (type == boolean.class || type == Boolean.class) {
            return json.optBoolean(name);
        } else if (type == int.class || type == Integer.class) {
            return json.optInt(name);
        } else if (type == long.class || type == Long.class) {
            return json.optLong(name);
        } else if (type == double.class || type == Double.class) {
            return json.optDouble(name);
        } else if (json.optJSONObject(name) != null && type != Object.class && type != JSONObject.class) {
            return convertValue(json.optJSONObject(name), type);
        }
        return json.opt(name);
    }
}
