/*
 * Converts Gson structures into Java arrays, maps and strings for the param classes. A null input
 * yields an empty or null result rather than an exception.
 */
package com.meituan.android.sakbus.recce.utils;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-1870746914822405746L);
    }

    /**
     * Copies the elements in order without unwrapping them, so [1,"a"] becomes two JsonElement
     * entries. A null array gives a zero-length array rather than null.
     */
    public static Object[] jsonArrayToObjects(JsonArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, 10606509)) {
            return (Object[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, 10606509);
        }
        if (array == null) {
            return new Object[0];
        }
        Object[] objects = new Object[array.size()];
        for (int i = 0; i < array.size(); i++) {
            objects[i] = array.get(i);
        }

        return objects;
    }

    public static Map<String, Object> jsonObjectToMap(JsonObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, null, changeQuickRedirect, 10673285)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{jsonObject}, null, changeQuickRedirect, 10673285);
        }
        // The map is created before the null check, so a null object still yields an empty,
        // non-null HashMap. Values remain JsonElement instances.
        Map<String, Object> map = new HashMap<>();

        if (jsonObject == null) {
            return map;
        }
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }

        return map;
    }

    public static String getStringField(JsonObject jsonObject, String key) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, key}, null, changeQuickRedirect, 9386944)) {
            return (String) PatchProxy.accessDispatch(new Object[]{jsonObject, key}, null, changeQuickRedirect, 9386944);
        }
        JsonElement element;

        // Returns null for a null object, a null or empty key, or an absent key. Otherwise
        // getAsString turns a primitive into text; for example, {"type":3} with key "type" gives
        // "3".
        if (jsonObject == null || TextUtils.isEmpty(key) || (element = jsonObject.get(key)) == null) {
            return null;
        } else {
            return element.getAsString();
        }
    }
}
