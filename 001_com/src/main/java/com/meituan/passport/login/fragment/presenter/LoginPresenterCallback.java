package com.meituan.passport.login.fragment.presenter;

/**
 * Hears how a presenter's sign-in ended.
 */
public interface LoginPresenterCallback {
    void onLoginSuccess(String mobile);

    void onLoginFailed(int code, String message);
}
