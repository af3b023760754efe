package com.meituan.android.common.locate.reporter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The location SDK's HTTP client, one for all its threads.
 */
public class LocationInfoReporter {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public static OkHttpClient getThreadSafeClient() {
        return CLIENT;
    }
}
