package com.priratia.xgfe.android.kmall.splash.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * Tells the launch pages that the home page is up: the home emits once it starts, and the splash
 * and transit pages close on it.
 */
public final class SplashFinishViewModel {

    private static final SplashFinishViewModel INSTANCE = new SplashFinishViewModel();

    public final RelayHolder<Boolean> finishSplashObs = RelayHolder.create();

    public static SplashFinishViewModel getInstance() {
        return INSTANCE;
    }

    public void finishSplash() {
        finishSplashObs.emit(true);
    }
}
