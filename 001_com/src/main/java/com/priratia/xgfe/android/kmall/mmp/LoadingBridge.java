package com.priratia.xgfe.android.kmall.mmp;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.Observable;

/**
 * The mini program home's word that its page is ready, so that the native loading view goes.
 */
public final class LoadingBridge {

    private static final LoadingBridge INSTANCE = new LoadingBridge();

    private final RelayHolder<Object> hideLoading = RelayHolder.create();

    public static LoadingBridge getInstance() {
        return INSTANCE;
    }

    public Observable<Object> observe() {
        return hideLoading.asObservable();
    }
}
