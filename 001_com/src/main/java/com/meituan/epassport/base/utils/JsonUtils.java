package com.meituan.epassport.base.utils;

import com.google.gson.Gson;

/**
 * JSON text of an object, as the request beans' toString gives it.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
