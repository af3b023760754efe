package com.sankuai.meituan.mapfoundation.starship;

import java.util.Map;

/**
 * A way to the map and location servers: requests go out with their headers and query, through the
 * channel's interceptors, and each answer or failure reaches its callback off the caller's thread.
 */
public interface NetworkChannel extends StarshipClient {

    void get(String url, Map<String, Object> headers, Map<String, Object> queryParams, ResponseCallback<String> callback);

    void post(String url, Map<String, Object> headers, Map<String, Object> queryParams, RequestBody body,
            ResponseCallback<String> callback);

    /** Settings a host may give every channel. */
    class Config {
    }
}
