/*
 * Dependency-injection module that builds the network stack used to call the passport service: an
 * OkHttp client, a Retrofit instance on top of it, and the EPassportApi proxy created from that
 * Retrofit. Each provider takes the previous one's result as its parameter, so the generated
 * factories chain client, then adapter, then API. The base URL lives in mutable static state that
 * setBetaEnv switches; the adapter reads it only when it is built.
 */
package com.meituan.epassport.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.epassport.network.interceptor.BizHostInterceptor;
import com.meituan.epassport.network.interceptor.EPassportInterceptor;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ELog;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestfulApiModule {
    /**
     * Mutable, unlike the constants below; provideRestAdapter reads it each time it runs, so it
     * holds whichever host the last setBetaEnv call chose.
     */
    private static String URL = "https://passport.example";      /* 正式域名 */
    public static final String BETA_URL = "http://passport-beta.example";     /* Beta Host */
    public static final String DEV_URL = "http://api.passport-dev.example";    /* Dev Host */
    public static final String RELEASE_URL = "https://passport.example";

    /**
     * Must run before provideRestAdapter builds its Retrofit, because an already built adapter
     * keeps the base URL it was given; passing false restores the release host, which is also the
     * starting value.
     */
    public static void setBetaEnv(boolean needBeta) {
        if (needBeta) {
            URL = BETA_URL;
        } else {
            URL = RELEASE_URL;
        }
    }

    @Provides
    OkHttpClient provideOkHttpClient(final Context context) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Interceptors run in the order they are added, so the host interceptor sees each request
        // before EPassportInterceptor, and the logger, when present, runs last and records the
        // request as the first two left it.
        builder.addInterceptor(new BizHostInterceptor());
        builder.addInterceptor(new EPassportInterceptor(context));

        // Body-level logging prints full request and response bodies, so it is attached only when
        // debug logging is enabled.
        if(ELog.LOG_DEBUG){
           builder.addInterceptor(loggingInterceptor);
        }
        // 60 * 1000 ms gives a 60-second limit for both connecting and reading.
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
               .readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    @Provides
    Retrofit provideRestAdapter(OkHttpClient okHttpClient) {
        // Lenient parsing lets Gson accept JSON that does not strictly follow the format instead
        // of failing the call with a parse error.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpClient)
               .baseUrl(URL)
               .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
               .addConverterFactory(GsonConverterFactory.create(gson));
        return builder.build();
    }

    @Provides
    EPassportApi provideAccApiService(Retrofit restAdapter) {
        return restAdapter.create(EPassportApi.class);
    }
}
