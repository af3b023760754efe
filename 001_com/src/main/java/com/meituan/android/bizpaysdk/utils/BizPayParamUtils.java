package com.meituan.android.bizpaysdk.utils;

import com.google.gson.Gson;

/**
 * The pay bridges' parameters as JSON text.
 */
public class BizPayParamUtils {

    public static String toJson(Object params) {
        return params == null ? null : new Gson().toJson(params);
    }
}
