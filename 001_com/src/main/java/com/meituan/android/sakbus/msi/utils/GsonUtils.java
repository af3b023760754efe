/*
 * Turns Gson JSON containers into plain Java arrays and maps and reads single string fields,
 * treating a null container as empty or absent. Each static method first checks
 * PatchProxy.isSupport with its arguments; when that accepts, the result of
 * PatchProxy.accessDispatch is returned in place of the body. Values are not converted further, so
 * arrays and maps hold the original JsonElement objects.
 */
package com.meituan.android.sakbus.msi.utils;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class GsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-2402655639910463213L);
    }

    /**
     * Copies elements by index into an array of the same size, so [1,"a"] gives two JsonPrimitive
     * entries; a null array yields a zero-length array, never null.
     */
    public static Object[] toObjectArray(JsonArray jsonArray) {
        Object[] args = {jsonArray};
        ChangeQuickRedirect changeQuickRedirect = GsonUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16758848)) {
            return (Object[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16758848);
        }
        if (jsonArray == null) {
            return new Object[0];
        }
        Object[] objArr = new Object[jsonArray.size()];
        for (int i = 0; i < jsonArray.size(); i++) {
            objArr[i] = jsonArray.get(i);
        }
        return objArr;
    }

    /**
     * Copies each key and its JsonElement into a new HashMap, so the object's key order is not
     * kept; a null object yields an empty map that callers may still modify.
     */
    public static Map<String, Object> toMap(JsonObject jsonObject) {
        Object[] args = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect = GsonUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3466685)) {
            return (Map) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3466685);
        }
        HashMap map = new HashMap();
        if (jsonObject == null) {
            return map;
        }
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    public static String getString(JsonObject jsonObject, String key) {
        Object[] args = {jsonObject, key};
        ChangeQuickRedirect changeQuickRedirect = GsonUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3061198)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3061198);
        }
        // A null object or a null or empty key gives null without any lookup.
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }
        // A missing key gives null here; for a JSON array, Gson's getAsString returns the
        // element's string when the array has exactly one element and throws IllegalStateException
        // otherwise.
        JsonElement jsonElement = jsonObject.get(key);
        // An explicit JSON null is a JsonNull, not null; it and nested objects also give null.
        return jsonElement == null || jsonElement.isJsonNull() || jsonElement.isJsonObject() ? null : jsonElement.getAsString();
    }
}
