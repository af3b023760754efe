package com.meituan.passport.login.fragment.presenter;

import com.meituan.passport.exception.ApiException;

/**
 * The recommend sign-in page as its presenters see it.
 */
public interface RecommendLoginView {
    void onSmsCodeSuccess(Object response);

    void onLoginError(ApiException e);
}
