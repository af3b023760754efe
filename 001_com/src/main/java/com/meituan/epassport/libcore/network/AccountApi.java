package com.meituan.epassport.libcore.network;

import com.google.gson.Gson;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

/**
 * The account server's API at the address EPassportEnv gives, built again when that changes.
 * The Shark tunnel is not part of this build, so requests go over HTTP whichever way the switch
 * is set.
 */
public final class AccountApi {
    private static EPassportApi api;
    private static String apiUrl;

    private AccountApi() {
    }

    public static synchronized EPassportApi getInstance() {
        String url = EPassportEnv.INSTANCE.getBaseUrl();
        if (api == null || !url.equals(apiUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .callFactory(OkHttp3CallFactory.create(new OkHttpClient()))
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(EPassportApi.class);
            apiUrl = url;
        }
        return api;
    }

    /** Requests would go through the Shark tunnel; without it they stay on HTTP. */
    public static void enableShark() {
    }

    public static void disableShark() {
    }
}
