package com.sankuai.meituan.mapsdk.mapcore.network;

import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Logs each request of the map's Retrofit service and the status it got.
 */
final class RetrofitInterceptor implements Interceptor {
    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        RawResponse response = chain.proceed(chain.request());
        MapLogger.log("map request " + chain.request().url() + ": " + response.code());
        return response;
    }
}
