package com.sankuai.meituan.mapfoundation.starship;

import java.util.Map;

/**
 * A request of the map's HTTP client: URL, headers and body.
 */
public class NetRequest {
    /** A body's size: -1 when it is not known. */
    public interface RequestContent {
        long contentLength();
    }

    private final String url;
    private final Map<String, String> headers;
    private final RequestContent body;

    public NetRequest(String url, Map<String, String> headers, RequestContent body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public String url() {
        return url;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public RequestContent body() {
        return body;
    }
}
