// Stand-in for the web container SDK's bridge storage (outside code, not served): the page's key-value store, in the
// "jsbridge_storage" preferences that the remove bridge method clears keys from.
package com.dianping.titans.utils;

import android.content.Context;

public class SharedConfig {

    public static final String PREFERENCES = "jsbridge_storage";

    public static String getSharedValue(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putSharedValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
