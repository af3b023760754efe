package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import java.util.Iterator;
import java.util.Map;

/**
 * Header maps of shark requests and responses, with names matched case-insensitively.
 */
final class HttpHeaders {
    private HttpHeaders() {
    }

    /** Sets name to value, replacing a value stored under the same name in another case. */
    static void addHeader(Map<String, String> headers, String name, String value) {
        removeHeader(headers, name);
        headers.put(name, value);
    }

    static void removeHeader(Map<String, String> headers, String name) {
        Iterator<String> names = headers.keySet().iterator();
        while (names.hasNext()) {
            if (names.next().equalsIgnoreCase(name)) {
                names.remove();
            }
        }
    }

    static String getHeader(Map<String, String> headers, String name) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /** -1 when the length is absent or not a number. */
    static long contentLength(Map<String, String> headers) {
        String value = getHeader(headers, "Content-Length");
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
