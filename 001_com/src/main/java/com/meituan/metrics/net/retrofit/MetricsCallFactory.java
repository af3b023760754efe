/*
 * Lazily builds one OkHttp3CallFactory on a default OkHttpClient and gives that same factory to
 * every caller.
 */
package com.meituan.metrics.net.retrofit;

import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;

import okhttp3.OkHttpClient;

/**
 * The metrics upload's one HTTP call factory.
 */
final class MetricsCallFactory {
    private static OkHttp3CallFactory callFactory;

    private MetricsCallFactory() {
    }

    /**
     * The lock stops two first callers from each creating a client.
     */
    static synchronized OkHttp3CallFactory get() {
        if (callFactory == null) {
            callFactory = OkHttp3CallFactory.create(new OkHttpClient());
        }
        return callFactory;
    }
}
