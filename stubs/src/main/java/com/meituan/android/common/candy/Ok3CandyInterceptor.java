// Stand-in for the request-signing SDK's OkHttp interceptor (outside code, not served; its signing
// service can't be had): requests go on unsigned.
package com.meituan.android.common.candy;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class Ok3CandyInterceptor implements Interceptor {
    public Ok3CandyInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
