/*
 * Builds the networking objects the app's dependency wiring asks for: a Retrofit-backed
 * KMallApiRepo, a full OkHttpClient with user info, header, device info, filter chain and optional
 * logging interceptors, a bare client with only optional logging, and the HttpUserInfoInterceptor
 * type the full client takes. Two static helpers read a request's path and test whether a body
 * buffer looks like text. Each method first asks PatchProxy.isSupport and, when it returns true,
 * returns PatchProxy.accessDispatch's result instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.metrics.traffic.reflection.OkHttpTrafficInjector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.http.ApiPathFilter;
import com.priratia.xgfe.android.kmall.common.http.AuthExemptFilter;
import com.priratia.xgfe.android.kmall.common.http.CookieFilter;
import com.priratia.xgfe.android.kmall.common.http.HttpUtils;
import com.priratia.xgfe.android.kmall.common.http.PathMatchInterceptor;
import com.priratia.xgfe.android.kmall.common.http.RetryFilter;
import com.priratia.xgfe.android.kmall.common.http.SignatureFilter;
import com.priratia.xgfe.android.kmall.BuildFlags;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.HttpUserInfoInterceptor;
import com.priratia.xgfe.android.kmall.utils.http.DeviceInfoInterceptor;
import com.priratia.xgfe.android.kmall.utils.http.FilterChainBuilder;
import com.priratia.xgfe.android.kmall.utils.http.HeaderInterceptor;
import com.priratia.xgfe.android.kmall.utils.http.LoggingInterceptors;

import java.io.EOFException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpModule {
    private static final String HTTP_CLIENT_NAME_KMALL = "KMallApi";
    /**
     * Static and public, so one value serves all instances and can be set from outside; every
     * PatchProxy check in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpModule() {
        // When the check returns true, construction is dispatched through PatchProxy; otherwise
        // nothing runs, as the module has no instance fields to set.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cf3ba51fcb9040d2eee20382c1bf025",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2cf3ba51fcb9040d2eee20382c1bf025", new Class[0], Void.TYPE);
        }
    }

    // Treats the body as text when its first 16 code points (at most 64 bytes) hold no non-whitespace control characters.
    public static boolean isPlaintext(Buffer buffer) {
        // Static methods pass null as the target and true as the static flag, unlike the instance
        // methods below.
        if (PatchProxy.isSupport(new Object[]{buffer}, null, changeQuickRedirect, true,
                "14d5554a225b2c4ecb4d320e2d28caac", 4611686018427387904L, new Class[]{Buffer.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{buffer}, null, changeQuickRedirect, true,
                    "14d5554a225b2c4ecb4d320e2d28caac", new Class[]{Buffer.class}, boolean.class);
        }
        try {
            // Copies at most the first 64 bytes into a separate buffer, so the caller's buffer
            // keeps its content and read position. An empty buffer copies nothing, the loop ends
            // at once, and the result is true.
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0L, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are control characters but also whitespace, so
                // a body such as {"a":1} followed by a newline passes, while a NUL byte (code
                // point 0) returns false at once.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    public static String path(Interceptor.Chain chain) {
        if (PatchProxy.isSupport(new Object[]{chain}, null, changeQuickRedirect, true,
                "7d5755536d62d6ae6d7ae859c4c2b856", 4611686018427387904L, new Class[]{Interceptor.Chain.class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{chain}, null, changeQuickRedirect, true,
                    "7d5755536d62d6ae6d7ae859c4c2b856", new Class[]{Interceptor.Chain.class}, String.class);
        }
        return chain.request().url().url().getPath();
    }

    public KMallApiRepo kMallApi(OkHttpClient httpClient, Gson gson) {
        if (PatchProxy.isSupport(new Object[]{httpClient, gson}, this, changeQuickRedirect, false,
                "a97dabf24a18fe5782b94a674c0bc238", 4611686018427387904L,
                new Class[]{OkHttpClient.class, Gson.class}, KMallApiRepo.class)) {
            return (KMallApiRepo) PatchProxy.accessDispatch(new Object[]{httpClient, gson}, this, changeQuickRedirect,
                    false, "a97dabf24a18fe5782b94a674c0bc238", new Class[]{OkHttpClient.class, Gson.class},
                    KMallApiRepo.class);
        }
        // A new Retrofit is built on every call and the base URL is read from AppConfig at that
        // moment, so a repo made earlier keeps the host it was built with. Retrofit rejects a base
        // URL whose path does not end in a slash.
        return new Retrofit.Builder().callFactory(httpClient)
                .baseUrl(AppConfig.getInstance().host())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(KMallApiRepo.class);
    }

    public OkHttpClient okHttpClient(Context context, HttpUserInfoInterceptor httpUserInfoInterceptor) {
        if (PatchProxy.isSupport(new Object[]{context, httpUserInfoInterceptor}, this, changeQuickRedirect, false,
                "6984473a24bfa66bcdd885b1a52818d8", 4611686018427387904L,
                new Class[]{Context.class, HttpUserInfoInterceptor.class}, OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{context, httpUserInfoInterceptor}, this,
                    changeQuickRedirect, false, "6984473a24bfa66bcdd885b1a52818d8",
                    new Class[]{Context.class, HttpUserInfoInterceptor.class}, OkHttpClient.class);
        }
        // This one instance is used twice below: its filter opens the filter chain, and the
        // interceptor itself is added after that chain.
        PathMatchInterceptor pathMatchInterceptor = new PathMatchInterceptor("/**", null);

        // Application interceptors see the request in the order added and the response in reverse.
        // Here user info runs first, then the ua header, device info, the filter chain and path
        // matching, with logging last, so it logs the request after all changes.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpTrafficInjector.inject(builder);
        builder.addInterceptor(httpUserInfoInterceptor);
        // With an appName of kmall, for example, the ua header value would be kmall_android.
        builder.addInterceptor(new HeaderInterceptor("/**",
                "ua",
                BuildFlags.appName + "_android"));
        builder.addInterceptor(new DeviceInfoInterceptor(context));

        // The filters below are combined into one interceptor that sits at this single position,
        // after device info and before the path match interceptor.
        builder.addInterceptor(new FilterChainBuilder()
                .addFilter(pathMatchInterceptor.getFilter()).addFilter(new ApiPathFilter("/**",
                        "api/order/unpay/list"))
                    .addFilter(new RetryFilter())
                    .addFilter(new SignatureFilter())
                    .addFilter(new CookieFilter())
                    .addFilter(new AuthExemptFilter())
                    .addFilter(HttpUtils.defaultFilter())
                );
        builder.addInterceptor(pathMatchInterceptor);

        // BODY level logs headers and full bodies of requests and responses, and only when
        // BuildFlags.loggingEnabled is set.
        if (BuildFlags.loggingEnabled) {
            builder.addInterceptor(LoggingInterceptors.create(HttpLoggingInterceptor.Level.BODY));
        }
        // Each call builds a separate client with its own connection pool and dispatcher; nothing
        // is cached here.
        return builder.build();
    }

    public OkHttpClient okHttpClientSimple() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb2280867d00a67ce7bd31f682d5327d",
                4611686018427387904L, new Class[0], OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "bb2280867d00a67ce7bd31f682d5327d", new Class[0], OkHttpClient.class);
        }
        // Unlike okHttpClient, this adds no user info, header, device info or filter interceptors.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpTrafficInjector.inject(builder);
        if (BuildFlags.loggingEnabled) {
            builder.addInterceptor(LoggingInterceptors.create(HttpLoggingInterceptor.Level.BODY));
        }
        return builder.build();
    }

    public HttpUserInfoInterceptor tokenCityQueryInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b4d69682a48521c16903ce959955706",
                4611686018427387904L, new Class[0], HttpUserInfoInterceptor.class)) {
            return (HttpUserInfoInterceptor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4b4d69682a48521c16903ce959955706", new Class[0], HttpUserInfoInterceptor.class);
        }
        return new HttpUserInfoInterceptor("/**", null);
    }

}
