package com.meituan.epassport.libcore.modules.loginv2;

/**
 * What the login tabs ask of the login screen: a code sent to a phone, or a login with an account
 * and password (or a login code).
 */
public interface SmsRequestListener {
    default void onRequestSms(String mobile, String interCode, boolean smsLogin, int type) {
    }

    default void login(String accountName, String logonPwd, boolean captchaLogin, int interCode) {
    }
}
