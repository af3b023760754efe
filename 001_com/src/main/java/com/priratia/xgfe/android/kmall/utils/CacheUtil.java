package com.priratia.xgfe.android.kmall.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the app keeps in memory under a key while it runs (the home list's goods under
 * "HOME_GOODS"); clear drops a key's value.
 */
public final class CacheUtil {

    private static final Map<String, Object> VALUES = new HashMap<>();

    private CacheUtil() {
    }

    public static synchronized Object get(String key) {
        return VALUES.get(key);
    }

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    public static synchronized void clear(String key) {
        VALUES.remove(key);
    }
}
