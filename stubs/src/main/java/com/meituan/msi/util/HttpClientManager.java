// Stand-in for the MSI container SDK's shared HTTP client (not in the first commit): one OkHttp client.
package com.meituan.msi.util;

import okhttp3.OkHttpClient;

public class HttpClientManager {
    private static final HttpClientManager INSTANCE = new HttpClientManager();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
