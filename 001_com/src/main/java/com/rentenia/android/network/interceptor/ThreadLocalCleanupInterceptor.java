package com.rentenia.android.network.interceptor;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * 拦截器：请求完成后清除 {@link InterceptorContext} 的线程本地数据
 */
public class ThreadLocalCleanupInterceptor implements Interceptor {
    static {
        com.meituan.android.paladin.b.c(-8943361323749418420L);
    }

    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        RawResponse response;
        try {
            response = chain.proceed(chain.request());
        } finally {
            // Runs after the rest of the chain returns or throws, so the value never stays on
            // this thread.
            InterceptorContext.threadLocal.remove();
        }
        return response;
    }
}
