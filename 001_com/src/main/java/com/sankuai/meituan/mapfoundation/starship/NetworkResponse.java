package com.sankuai.meituan.mapfoundation.starship;

import java.util.Map;

/**
 * The answer to a channel's request: status code, headers and body text.
 */
public class NetworkResponse {
    private final int code;
    private final Map<String, Object> headers;
    private final String body;

    public NetworkResponse(int code, Map<String, Object> headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public Map<String, Object> headers() {
        return headers;
    }

    public String body() {
        return body;
    }
}
