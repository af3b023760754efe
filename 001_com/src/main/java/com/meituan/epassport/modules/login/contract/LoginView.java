/*
 * One view shape for both the phone login screen and the SMS check screen: each contract call runs
 * to a screen hook, and the hooks default to empty, so a screen overrides only what it uses.
 */
package com.meituan.epassport.modules.login.contract;

import com.meituan.epassport.modules.login.MobileLoginContract;
import com.meituan.epassport.modules.login.SmsVerifyContract;
import com.meituan.epassport.modules.login.model.User;

/**
 * The phone login screen and the SMS check screen, under the names they implement; the
 * presenters' calls are passed on to them.
 */
public interface LoginView extends MobileLoginContract.View, SmsVerifyContract.View {
    int getBehavior();

    default void initProgressDialog() {
    }

    default void updateCountdown(int count) {
    }

    default void handleUser(User user) {
    }

    default void handleLoginFailure(Throwable throwable) {
    }

    default void startChangePassword(int loginMode) {
    }

    @Override
    default void showResult(Object result) {
    }

    @Override
    default void hideLoading() {
        showProgress(false);
    }

    @Override
    default void countdown(int count) {
        updateCountdown(count);
    }

    /**
     * Both contracts declare loginSuccess with the same signature, so this one default serves the
     * phone login and the SMS check alike.
     */
    @Override
    default void loginSuccess(User user) {
        handleUser(user);
    }

    @Override
    default void loginFailure(Throwable throwable) {
        handleLoginFailure(throwable);
    }

    @Override
    default void loginFailed(Throwable throwable) {
        handleLoginFailure(throwable);
    }

    @Override
    default void redirectToChangePwd() {
        startChangePassword(0);
    }

    /**
     * Saving the account and the sent-code notice are ignored unless a screen overrides these.
     */
    @Override
    default void saveAccountInfo(User user) {
    }

    @Override
    default void smsAlreadySend() {
    }
}
