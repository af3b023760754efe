package com.meituan.epassport;

import android.content.Context;

/**
 * The application context that EPassportSDK.install keeps, for the toasts of screens that may
 * already be gone.
 */
public final class AppContextHolder {
    public static Context applicationContext;

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    /** Called once the SDK is installed; the application context is all this holder keeps. */
    public void init() {
    }
}
