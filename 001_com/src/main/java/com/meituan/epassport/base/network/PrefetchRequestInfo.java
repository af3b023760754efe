/*
 * Keeps one Retrofit for the current base URL and one lazily created service object per interface
 * class. getService reads the URL on every call and is synchronized, so the Retrofit, its URL and
 * the cache change together under one lock.
 */
package com.meituan.epassport.base.network;

import com.google.gson.Gson;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Hands out the account server's Retrofit services at the address EPassportEnv gives; they are
 * built again when that address changes. Requests about the signed-in account carry its token.
 */
public final class PrefetchRequestInfo {
    private static final PrefetchRequestInfo INSTANCE = new PrefetchRequestInfo();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private Retrofit retrofit;
    private String baseUrl;

    private PrefetchRequestInfo() {
    }

    public static PrefetchRequestInfo getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T getService(Class<T> service) {
        String url = EPassportEnv.INSTANCE.getBaseUrl();
        // The first call, or any change of URL, builds a new client; an unchanged URL reuses
        // everything.
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .callFactory(OkHttp3CallFactory.create(new OkHttpClient.Builder()
                            .addInterceptor(AccountApi::withSignedInToken).build()))
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            baseUrl = url;
            // The old services were created by the previous Retrofit and would keep the old
            // address, so they are dropped.
            services.clear();
        }
        Object api = services.get(service);
        if (api == null) {
            api = retrofit.create(service);
            services.put(service, api);
        }
        // Each cached value was created from its own key class, so the cast matches.
        return service.cast(api);
    }
}
