// Stand-in for the MSC JS bridge's value conversion (outside code, not served): an object as the JSON
// its JS side reads, by Gson.
package com.meituan.msc.jse.bridge;

import com.google.gson.Gson;

public final class ConversionUtil {
    private static final Gson GSON = new Gson();

    private ConversionUtil() {
    }

    public static String toJsonString(Object value) {
        return GSON.toJson(value);
    }
}
