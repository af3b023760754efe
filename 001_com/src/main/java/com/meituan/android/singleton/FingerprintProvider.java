/*
 * Provides a FingerprintManager through a replaceable LazyHolder, built from ContextHolder's
 * context, a new FingerprintCallback and the "default" HTTP client.
 */
package com.meituan.android.singleton;

import com.meituan.android.common.fingerprint.FingerprintManager;

import com.sankuai.meituan.fingerprint.FingerprintCallback;

public class FingerprintProvider {
    /**
     * create() reads ContextHolder when it runs, so setContext should come before the first
     * request.
     */
    public static volatile LazyHolder<FingerprintManager> fingerprintProvider = new LazyHolder<FingerprintManager>() {
        @Override
        protected FingerprintManager create() {
            return new FingerprintManager(ContextHolder.getContext(), new FingerprintCallback(), HttpClientProvider.getHttpClientByKey("default"));
        }
    };

    public static FingerprintManager getFingerprintManager() {
        return fingerprintProvider.get();
    }
}
