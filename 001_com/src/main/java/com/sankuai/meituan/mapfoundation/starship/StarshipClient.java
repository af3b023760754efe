package com.sankuai.meituan.mapfoundation.starship;

import java.util.Map;

/**
 * A channel as a file download sees it: a GET whose answer comes back as bytes.
 */
public interface StarshipClient {
    void request(String url, Map<String, Object> headers, Map<String, Object> queryParams, ResponseCallback<byte[]> callback);

    interface ResponseCallback<T> {
        void onResponse(int code, Map<String, Object> headers, T result);

        void onFailure(Exception e);
    }
}
