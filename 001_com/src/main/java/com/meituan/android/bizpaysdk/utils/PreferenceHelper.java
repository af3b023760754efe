/*
 * Reads and writes strings in the app's private "bizpay_sdk" preferences through one shared
 * instance, fetching the store from the application context on every call.
 */
package com.meituan.android.bizpaysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.priratia.xgfe.android.kmall.KmallApplication;

/**
 * The pay SDK's own stored values (the app's "bizpay_sdk" preferences).
 */
public class PreferenceHelper {
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return KmallApplication.getAppContext().getSharedPreferences("bizpay_sdk", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and disk in the background, so a read right after sees the
        // new value.
        preferences().edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }
}
