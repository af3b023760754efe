/*
 * Builds and caches one Retrofit NetService for each base URL. All of them share a single OkHttp
 * client, use RxJava 2 Observables and convert with Gson. Callers reach the single instance
 * through getInstance.
 */
package com.meituan.ssologin.retrofit;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One NetService for each server address.
 */
public class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();
    /**
     * Shared by every service; a connect or a read that takes over 15 seconds fails the request.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Map<String, NetService> services = new HashMap<>();

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads asking for the same URL get one instance. The key is the exact
     * string, so two spellings of one address make two services.
     */
    public synchronized NetService getService(String baseUrl) {
        NetService service = services.get(baseUrl);
        if (service == null) {
            // Retrofit throws here if the URL is invalid, or if its path does not end with a
            // slash. Nothing has been cached at that point.
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(NetService.class);
            services.put(baseUrl, service);
        }
        return service;
    }
}
