package com.meituan.passport.login.fragment.presenter;

/**
 * A sign-in page's presenter of one way of signing in.
 */
public interface LoginPresenter {
    /** Signs in with the carrier's token of a one-key login. */
    void login(String authToken);

    void destroy();
}
