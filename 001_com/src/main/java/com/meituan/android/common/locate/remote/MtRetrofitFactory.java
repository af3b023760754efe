package com.meituan.android.common.locate.remote;

import com.sankuai.meituan.retrofit2.Retrofit;

/**
 * The Retrofit the host app hands the location SDK for its HTTPS calls; without one (as in this
 * app, which hands none) the SDK uses its own OkHttp client.
 */
public class MtRetrofitFactory {
    private static volatile Retrofit sMtHttpsRetrofit;

    public static boolean isValid() {
        return sMtHttpsRetrofit != null;
    }

    public static Retrofit getMtHttpsRetrofit() {
        return sMtHttpsRetrofit;
    }
}
