package com.meituan.epassport.base.thirdparty.loginbywx;

/**
 * Signs in with WeChat, and keeps what the screen's other logins send to bind the WeChat account.
 */
public interface WxLoginPresenter {
    void startWxLogin();

    void loginByCode(String thirdType, String code);

    /** The WeChat code that the next password or SMS login binds, or null. */
    String getBindToken();

    void onPause();

    void onDestroy();
}
