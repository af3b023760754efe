package com.meituan.epassport.libcore.modules.loginv2;

/**
 * What the account tab asks of the login screen: a login with an account and password.
 */
public interface AccountLoginListener extends SmsRequestListener {
    @Override
    void login(String accountName, String logonPwd, boolean captchaLogin, int interCode);
}
