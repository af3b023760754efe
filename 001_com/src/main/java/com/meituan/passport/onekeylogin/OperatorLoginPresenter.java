package com.meituan.passport.onekeylogin;

import android.support.v4.app.Fragment;

import com.meituan.passport.login.fragment.presenter.LoginPresenter;
import com.meituan.passport.login.fragment.presenter.LoginPresenterCallback;

/**
 * Signs in with a carrier token of a one-key login: the sign-in service takes the token once and
 * answers the number it was issued for.
 */
public class OperatorLoginPresenter implements LoginPresenter {
    private Fragment fragment;
    private LoginPresenterCallback callback;

    public OperatorLoginPresenter(Fragment fragment, LoginPresenterCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void login(String authToken) {
        if (callback == null) {
            return;
        }
        String mobile = OperatorManager.INSTANCE.useToken(authToken);
        if (mobile == null) {
            callback.onLoginFailed(-3, "one-key login token refused");
        } else {
            callback.onLoginSuccess(mobile);
        }
    }

    @Override
    public void destroy() {
        fragment = null;
        callback = null;
    }
}
