/*
 * Copies JSON object text or another map into a new HashMap keyed by strings, giving null instead
 * of throwing for missing input or unparsable text.
 */
package com.meituan.android.bizpaysdk.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a JSON object's text or another map into a map of string keys; null when there is nothing to turn.
 */
public class MapUtils {

    public static Map<String, Object> toMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values keep their org.json types, so a nested object stays a JSONObject.
                map.put(key, object.get(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    public static Map<String, Object> toMap(Map<?, ?> values) {
        if (values == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            // A null key becomes "null", and keys with equal text collapse into one entry, the
            // last one iterated winning.
            map.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return map;
    }
}
