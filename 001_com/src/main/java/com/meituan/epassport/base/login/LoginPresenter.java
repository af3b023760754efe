package com.meituan.epassport.base.login;

/**
 * Signs in by account and password or by phone and SMS code, and sends the codes.
 */
public interface LoginPresenter {
    void loginByAccount(String account, String password, boolean rememberPassword, int language);

    void loginByAccountWithWxBind(String account, String password, boolean rememberPassword, int language, String bindToken);

    void loginByMobile(int interCode, String mobile, String smsCode, String token);

    void loginByMobileWithWxBind(int interCode, String mobile, String smsCode, String token, String bindToken);

    void sendSms(int interCode, String mobile);

    void sendVoiceCode(int interCode, String mobile);

    void onPause();

    void onDestroy();
}
