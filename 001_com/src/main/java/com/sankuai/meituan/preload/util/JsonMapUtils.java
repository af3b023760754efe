/*
 * Converts between JSON objects and string-keyed ConcurrentHashMap instances with Gson; parsing
 * yields Boolean values, while serialization accepts any value type.
 */
package com.sankuai.meituan.preload.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

public class JsonMapUtils {
    static {
        com.meituan.android.paladin.b.c(2626910808196914439L);
    }

    /**
     * Returns null both for empty input and for malformed JSON, because the syntax exception is
     * swallowed, so callers must null-check the result.
     */
    public static ConcurrentHashMap<String, Boolean> parseMap(String jsonSources) {
        if (TextUtils.isEmpty(jsonSources)) {
            return null;
        }
        ConcurrentHashMap<String, Boolean> map = null;
        Gson gson = new Gson();
        try {
            map = gson.fromJson(jsonSources, new TypeToken<ConcurrentHashMap<String, Boolean>>() {
            }.getType());
        } catch (JsonSyntaxException jsonSyntaxEx) {
        }

        return map;
    }

    public static <T> String toJson2(ConcurrentHashMap<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }
}
