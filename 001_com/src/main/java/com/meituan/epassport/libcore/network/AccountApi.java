package com.meituan.epassport.libcore.network;

import com.google.gson.Gson;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The account server's API at the address EPassportEnv gives, built again when that changes.
 * The Shark tunnel is not part of this build, so requests go over HTTP whichever way the switch
 * is set. Requests about the signed-in account carry its token.
 */
public final class AccountApi {
    private static final List<String> SIGNED_IN_PATHS = Arrays.asList("/bizapi/logout",
            "/bizapi/resetlogin", "/bizapi/resetpassword", "/bizapi/bizinfo",
            "/bizverify/verifyLoggedInAccountSmsCode", "/bizverify/sendLoggedInAccountSmsCode",
            "/bizapi/bindmobile", "/gw/account/modify/name", "/bizapi/signupsub", "/bizapi/modifysub",
            "/bizapi/bizmodify");
    private static EPassportApi api;
    private static String apiUrl;

    private AccountApi() {
    }

    public static synchronized EPassportApi getInstance() {
        String url = EPassportEnv.INSTANCE.getBaseUrl();
        if (api == null || !url.equals(apiUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .callFactory(OkHttp3CallFactory.create(new OkHttpClient.Builder()
                            .addInterceptor(AccountApi::withSignedInToken).build()))
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(EPassportApi.class);
            apiUrl = url;
        }
        return api;
    }

    /** Adds the signed-in account's token to a request about that account. */
    public static Response withSignedInToken(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String token = EPassportSdkManager.getToken();
        if (!token.isEmpty() && SIGNED_IN_PATHS.contains(request.url().encodedPath())) {
            request = request.newBuilder()
                    .url(request.url().newBuilder().setQueryParameter("bizlogintoken", token).build())
                    .build();
        }
        return chain.proceed(request);
    }

    /** Requests would go through the Shark tunnel; without it they stay on HTTP. */
    public static void enableShark() {
    }

    public static void disableShark() {
    }
}
