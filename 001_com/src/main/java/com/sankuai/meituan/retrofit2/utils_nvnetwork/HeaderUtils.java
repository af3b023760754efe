package com.sankuai.meituan.retrofit2.utils_nvnetwork;

import java.util.Iterator;
import java.util.Map;

/** Reads headers of a name-to-value map by name, ignoring case. */
public final class HeaderUtils {
    private HeaderUtils() {
    }

    static String getHeader(Map<String, String> headers, String name) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (name.equalsIgnoreCase(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /** Sets the header, replacing any of the same name in another case. */
    public static void putHeader(Map<String, String> headers, String name, String value) {
        removeHeader(headers, name);
        headers.put(name, value);
    }

    public static void removeHeader(Map<String, String> headers, String name) {
        Iterator<String> names = headers.keySet().iterator();
        while (names.hasNext()) {
            if (name.equalsIgnoreCase(names.next())) {
                names.remove();
            }
        }
    }

    /** The Content-Length, -1 when it is missing or no number. */
    static long getContentLength(Map<String, String> headers) {
        try {
            return Long.parseLong(getHeader(headers, "Content-Length").trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
