/*
 * Callbacks for the login screen. The presenter reports a refusal the server explains through
 * onLoginFailed, and any other failure, including a failed SMS send, through onLoginError.
 */
package com.meituan.epassport.libcore.modules.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import com.meituan.epassport.libcore.wxapi.WXUserInfo;
import com.meituan.epassport.modules.login.model.User;

/**
 * What the login screen shows of its presenter's requests.
 */
public interface LoginView {
    FragmentActivity getFragmentActivity();

    void onBindRequired(Throwable throwable);

    void onLoginError(Throwable e);

    void onLoginFailed(Throwable e);

    void onLoginSuccess(User user);

    void onMessage(String message);

    void onRequestEnd();

    void onRequestStart();

    void onSmsSent();

    void onWxUserInfo(WXUserInfo wxUserInfo);

    /**
     * Called with false when WeChat is not installed.
     */
    void setThirdPlatformVisible(boolean visible);

    void showLoading();

    void hideLoading();
}
