package com.priratia.xgfe.android.kmall.view.interceptor;

import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

/**
 * Sets the interceptor's session for the Dagger graph (DaggerAppComponent.inject(LoginInterceptor)).
 */
public final class LoginInterceptorInjector {

    private LoginInterceptorInjector() {
    }

    public static void inject(LoginInterceptor instance, UserManager appSession) {
        instance.userModel = appSession;
    }
}
