package com.meituan.epassport.libcore.wxapi;

/**
 * The steps of a WeChat sign-in that WXLoginReceiver reports: the authorization code, then the
 * access token that it is exchanged for, then the user's info.
 */
public interface LoginCallback {
    void onCodeEmpty();

    void onCodeReceived();

    void onTokenRequestStart();

    void onTokenFailed(String message);

    void onTokenReceived(WXAccessToken token);

    void onUserInfoFailed(String message);

    void onUserInfoReceived(WXUserInfo userInfo);
}
