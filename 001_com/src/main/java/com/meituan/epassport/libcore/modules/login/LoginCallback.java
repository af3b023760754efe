package com.meituan.epassport.libcore.modules.login;

/**
 * What the phone tab asks of the login screen: a login code sent to a number. The tab calls it
 * login, the screen's tab adapter onSendSmsCode.
 */
public interface LoginCallback {
    void onSendSmsCode(int countryCode, String phone);

    default void login(int countryCode, String phone) {
        onSendSmsCode(countryCode, phone);
    }
}
