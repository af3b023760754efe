package com.sankuai.meituan.mapfoundation.starship;

import java.util.Map;

/**
 * One request of a channel: the full URL, its headers (interceptors may change them), and for a
 * POST the body and its content type.
 */
public class NetworkRequest {
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final RequestBody body;

    public NetworkRequest(String url, String method, Map<String, String> headers, RequestBody body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public RequestBody body() {
        return body;
    }
}
