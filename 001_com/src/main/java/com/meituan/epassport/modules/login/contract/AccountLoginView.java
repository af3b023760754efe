/*
 * Adapts the account login screen: each contract call the presenter makes runs into one of the
 * screen's own methods, so the screen implements only those and showProgress.
 */
package com.meituan.epassport.modules.login.contract;

import com.meituan.epassport.modules.login.AccountLoginContract;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.errorhanding.ErrorInfo;

/**
 * The account login screen, under the names it implements; the presenter's calls are passed on
 * to them.
 */
public interface AccountLoginView extends AccountLoginContract.View {
    int initProgressDialog();

    void saveLoginInfo(AccountLoginInfo loginInfo);

    void saveUser(User user);

    void startSmsVerify(String login, String password, String maskmobile, String partKey, String source, String partType);

    void onLoginError(ErrorInfo errorInfo);

    void handleLoginSuccess(User user);

    void handleLoginFailure(Throwable throwable);

    void startChangePassword(int loginMode);

    /**
     * A result to show is dropped; the screen hears of the outcome through loginSuccess and
     * loginFailure.
     */
    @Override
    default void showResult(Object result) {
    }

    @Override
    default void hideLoading() {
        showProgress(false);
    }

    @Override
    default void saveAccountInfo(User user) {
        saveUser(user);
    }

    @Override
    default void savePwdInfo(AccountLoginInfo loginInfo) {
        saveLoginInfo(loginInfo);
    }

    /**
     * Passes login mode 0 to startChangePassword in every case.
     */
    @Override
    default void redirectToChangePwd() {
        startChangePassword(0);
    }

    @Override
    default void loginSuccess(User user) {
        handleLoginSuccess(user);
    }

    /**
     * The contract carries no source or partType, so startSmsVerify receives null for both and has
     * to accept nulls there.
     */
    @Override
    default void startSmsVerifyActivity(String login, String password, String maskMobile, String partKey) {
        startSmsVerify(login, password, maskMobile, partKey, null, null);
    }

    @Override
    default void loginFailure(Throwable throwable) {
        handleLoginFailure(throwable);
    }
}
