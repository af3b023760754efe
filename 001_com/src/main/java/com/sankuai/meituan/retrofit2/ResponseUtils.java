/*
 * Helpers that read response headers and decide whether a response may carry a body.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.util.List;

final class ResponseUtils {
    private ResponseUtils() {
    }

    static String getHeaderValue(String name, List<Header2> headers) {
        if (headers != null) {
            for (Header2 h : headers) {
                // Matches names ignoring case and returns the first match, so later values of a
                // repeated header are never seen; null headers or no match give null.
                if (h.name().equalsIgnoreCase(name)) {
                    return h.value();
                }
            }
        }
        return null;
    }

    /**
     * As in HTTP: HEAD responses and 1xx, 204 and 304 have no body.
     */
    static boolean hasResponseBody(String method, RawResponse response) {
        if ("HEAD".equalsIgnoreCase(method)) {
            return false;
        }
        int code = response.code();
        return (code < 100 || code >= 200) && code != 204 && code != 304 && response.body() != null;
    }
}
