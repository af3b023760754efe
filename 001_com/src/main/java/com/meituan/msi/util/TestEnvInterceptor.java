/*
 * A Retrofit interceptor that can swap a request's URL before passing it on. When an application
 * context is held, the URL goes to a test-environment helper; a non-empty return rebuilds the
 * request with that URL, and otherwise the original request proceeds unchanged.
 */
package com.meituan.msi.util;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class TestEnvInterceptor implements Interceptor {

    /**
     * Stays null when the constructor gets null, which turns the rewriting off.
     */
    public Context appContext;

    public TestEnvInterceptor(Context baseContext) {
        if (baseContext != null) {
            appContext = baseContext.getApplicationContext();
            com.sankuai.meituan.switchtestenv.a.c(baseContext);
        }
    }

    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request newRequest = originalRequest;
        // With no context or no request, the chain receives the request as it came.
        if (appContext != null && originalRequest != null) {
            String url = originalRequest.url();
            // Replace the URL when the test environment switch provides a mapped one
            String newUrl = com.sankuai.meituan.switchtestenv.a.b(appContext, url);
            if (!TextUtils.isEmpty(newUrl)) {
                newRequest = originalRequest.newBuilder().url(newUrl).build();
            }
        }
        return chain.proceed(newRequest);
    }
}
