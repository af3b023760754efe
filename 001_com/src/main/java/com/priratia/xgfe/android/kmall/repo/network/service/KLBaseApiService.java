package com.priratia.xgfe.android.kmall.repo.network.service;

import android.support.annotation.NonNull;

import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * Subclasses supply the repo and the base URL it uses.
 */
public abstract class KLBaseApiService<T> {
    @NonNull
    public abstract T createApiRepo();

    @NonNull
    public abstract String getBaseUrl();

    /** The call factory the repo's requests go through: the app's shared one unless a service builds its own. */
    @NonNull
    public RawCall.Factory newCallFactory() {
        return KLCallFactoryCreate.getInstance().getCallFactory();
    }
}
