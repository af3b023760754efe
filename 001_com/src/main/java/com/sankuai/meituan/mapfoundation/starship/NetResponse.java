package com.sankuai.meituan.mapfoundation.starship;

import java.util.Map;

/**
 * A response of the map's HTTP client: headers and body.
 */
public class NetResponse {
    /** A body's size: -1 when it is not known. */
    public interface ResponseContent {
        long contentLength();
    }

    private final Map<String, String> headers;
    private final ResponseContent body;

    public NetResponse(Map<String, String> headers, ResponseContent body) {
        this.headers = headers;
        this.body = body;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public ResponseContent body() {
        return body;
    }
}
