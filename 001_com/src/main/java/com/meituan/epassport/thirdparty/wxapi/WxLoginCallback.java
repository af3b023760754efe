package com.meituan.epassport.thirdparty.wxapi;

/**
 * WeChat's answer to an authorization: its code, or a refusal.
 */
public interface WxLoginCallback {
    void onLoginSuccess(String code);

    void onLoginFailed();
}
