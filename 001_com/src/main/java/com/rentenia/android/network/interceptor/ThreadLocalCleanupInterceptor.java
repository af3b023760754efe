package com.rentenia.android.network.interceptor;

import com.sankuai.meituan.retrofit2.raw.d;
import com.sankuai.meituan.retrofit2.z;

import java.io.IOException;

/**
 * 拦截器：请求完成后清除 {@link InterceptorContext} 的线程本地数据
 */
public class ThreadLocalCleanupInterceptor implements z {
    static {
        com.meituan.android.paladin.b.c(-8943361323749418420L);
    }

    @Override
    public d intercept(z.a chain) throws IOException {
        d response = chain.a(chain.request());
        // Runs only after the rest of the chain returns. If the chain throws, the value stays on
        // this thread.
        InterceptorContext.threadLocal.remove();
        return response;
    }
}
