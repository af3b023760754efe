/*
 * Signs each outgoing request: the body, if any, is written into memory and passed with the
 * method, the URL and two headers to MTGuard. Each header it returns is set on a copy of the
 * request, which then proceeds. The constructor gives MTGuard the context that its device id and
 * package name come from.
 */
package com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors;

import android.content.Context;

import com.meituan.android.common.mtguard.MTGuard;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * The device-security SDK's request-signing interceptor: adds MTGuard's signature headers to
 * each request.
 */
public class MtRetrofitInterceptor implements Interceptor {

    public MtRetrofitInterceptor(Context context) {
        MTGuard.init(context);
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (body != null) {
            // The whole body is buffered in memory. With no body, an empty array is signed.
            body.writeTo(out);
        }
        Map<String, String> signature = MTGuard.requestSignatureForBabelV4(request.method(), request.url(),
                request.header("User-Agent"), request.header("Content-Encoding"),
                body == null ? null : body.contentType(), out.toByteArray());
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : signature.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        // The original request is left as it was, and only the rebuilt copy carrying the signature
        // goes on.
        return chain.proceed(builder.build());
    }
}
