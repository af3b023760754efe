// Stand-in for the risk SDK's shark interceptor (outside code, not served): it hands each request
// on unchanged, as no risk check can be had here.
package com.meituan.android.risk.mtretrofit.interceptors;

import android.content.Context;

import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;

import rx.Observable;

public class a implements RxInterceptor {

    public a(Context context) {
    }

    @Override
    public Observable<Response> intercept(RxInterceptor.Chain chain) {
        return chain.proceed(chain.request());
    }
}
