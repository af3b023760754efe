package com.meituan.android.common.performance.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON helpers of the performance records.
 */
public class JsonUtil {
    /** The map as a JSON object; a null map gives an empty object, null keys are left out. */
    public static JSONObject mapTo2JSONObject(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    try {
                        json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                    } catch (Exception ignored) {
                        // a value JSON cannot hold (NaN, infinity) is left out
                    }
                }
            }
        }
        return json;
    }
}
