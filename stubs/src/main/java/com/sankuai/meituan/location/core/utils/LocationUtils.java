// Stand-in for the location SDK's helpers (outside code, not served).
package com.sankuai.meituan.location.core.utils;

import java.nio.charset.StandardCharsets;

public final class LocationUtils {
    private LocationUtils() {
    }

    /** The text as it reads after a round trip through UTF-8 (malformed characters replaced). */
    public static String getUTF8Str(String text) {
        return text == null ? null : new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }
}
