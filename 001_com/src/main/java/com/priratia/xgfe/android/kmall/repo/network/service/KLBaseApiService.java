package com.priratia.xgfe.android.kmall.repo.network.service;

import android.support.annotation.NonNull;

/**
 * Subclasses supply the repo and the base URL it uses.
 */
public abstract class KLBaseApiService<T> {
    @NonNull
    public abstract T createApiRepo();

    @NonNull
    public abstract String getBaseUrl();

    /** The call factory the service's Retrofit uses; null leaves the network client's own. */
    public com.sankuai.meituan.retrofit2.raw.RawCall.Factory newCallFactory() {
        return null;
    }
}
