package com.meituan.epassport;

import android.content.Context;

/**
 * The application context that EPassportSDK.install keeps, for the toasts of screens that may
 * already be gone.
 */
public final class AppContextHolder {
    public static Context applicationContext;

    private AppContextHolder() {
    }
}
