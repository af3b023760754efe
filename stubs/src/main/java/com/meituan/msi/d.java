// Stand-in for the MSI container SDK's shared storage (outside code, not served): the key-value store
// that the native pages and the mini-program pages both read.
package com.meituan.msi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class d {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    private d() {
    }

    /** Stores {@code value} under {@code key}; a null value removes the key. */
    public static void d(String key, String value, int mode) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** The value stored under {@code key}, or null. */
    public static String a(String key) {
        return key == null ? null : values.get(key);
    }
}
