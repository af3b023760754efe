// Stand-in for the web container SDK's storage (outside code, not served): the same key-value store
// that pages use through the store, retrieve and remove bridge methods.
package com.dianping.titans.utils;

import android.content.Context;

public class StorageUtil {

    public static String getSharedValue(Context context, String key) {
        return SharedConfig.getSharedValue(context, key);
    }

    /**
     * The level tells how long the value is meant to live; every level is kept here.
     */
    public static void putSharedValue(Context context, String key, String value, int level) {
        SharedConfig.putSharedValue(context, key, value);
    }
}
