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
}
