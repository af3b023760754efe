/*
 * Holds one Retrofit instance, built once when the enum class is initialized, and hands out
 * service proxies from it through INSTANCE.create.
 */
package com.sankuai.meituan.mapsdk.mapcore.network;

import com.meituan.metrics.traffic.reflection.TrafficInstrumenter;
import com.sankuai.meituan.mapsdk.maps.MapUtils;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 基于Retrofit的网络请求
 */
public enum RetrofitService {
    INSTANCE;

    private static Retrofit retrofit;

    static {
        // Traffic instrumentation is applied to the builder first, then the timeouts, the retry
        // flag and OkHttpRequestInterceptor. The finished client becomes Retrofit's call factory,
        // so every request has 10 s connect and read limits.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        TrafficInstrumenter.instrument(okHttpClientBuilder);
        OkHttpClient okHttpClient = okHttpClientBuilder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new OkHttpRequestInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(MapUtils.HOST_URL)
                //默认的类型转换，如果接受的数据是JSON，返回的数据
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addInterceptor(new RetrofitInterceptor())
                //replace okhttp
                .callFactory(OkHttp3CallFactory.create(okHttpClient))
                .build();
    }

    /**
     * Returns a proxy for the given API interface, using the shared base URL and Gson converter;
     * all proxies share one OkHttpClient.
     */
    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}
