/*
 * Copies org.json containers into plain Java containers: toObjectArray fills an Object[] from a
 * JSONArray and toMap fills a HashMap from a JSONObject. Both turn only JSONObject values into
 * Gson JsonObjects, by printing each one to JSON text and parsing that text back.
 */
package com.meituan.android.sakbus.knb.utils;

import com.google.gson.JsonParser;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(6541483109926176807L);
    }

    // Nested JSONObject values are converted to Gson JsonObjects
    public static Object[] toObjectArray(JSONArray jsonArray) {
        Object[] args = new Object[]{jsonArray};
        ChangeQuickRedirect changeQuickRedirect = JsonUtils2.changeQuickRedirect;
        // If PatchProxy reports a patch for this method, the dispatched result is returned and the
        // body below never runs; toMap opens with the same check.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11772136)) {
            return (Object[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11772136);
        }
        // Null input yields an empty array, not null.
        if (jsonArray == null) {
            return new Object[0];
        }
        Object[] result = new Object[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.opt(i);
            // Only a JSONObject is converted, together with everything inside it. A JSONArray,
            // JSONObject.NULL, string or number is kept as is, so [1,{"a":[2]}] gives {1,
            // JsonObject{"a":[2]}}.
            if (value instanceof JSONObject) {
                value = new JsonParser().parse(value.toString()).getAsJsonObject();
            }
            result[i] = value;
        }
        return result;
    }

    public static Map<String, Object> toMap(JSONObject jsonObject) {
        Object[] args = new Object[]{jsonObject};
        ChangeQuickRedirect changeQuickRedirect = JsonUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4980559)) {
            return (Map) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4980559);
        }
        // Null input yields a new empty map; the source's key order is lost in the HashMap.
        if (jsonObject == null) {
            return new HashMap<>();
        }
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.opt(key);
            if (value instanceof JSONObject) {
                value = new JsonParser().parse(value.toString()).getAsJsonObject();
            }
            map.put(key, value);
        }
        return map;
    }
}
