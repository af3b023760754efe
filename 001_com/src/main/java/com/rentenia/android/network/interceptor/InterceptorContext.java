/*
 * One static per-thread slot, package-visible so the cleanup interceptor in this package can
 * remove it.
 */
package com.rentenia.android.network.interceptor;

/**
 * 线程本地的拦截器上下文，由 {@link ThreadLocalCleanupInterceptor} 在请求结束后清除。
 */
public class InterceptorContext {
    static final ThreadLocal<InterceptorContext> threadLocal;

    static {
        com.meituan.android.paladin.b.c(559699654715771402L);
        threadLocal = new ThreadLocal<>();
    }
}
