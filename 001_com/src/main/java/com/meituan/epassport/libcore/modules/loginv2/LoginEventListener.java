package com.meituan.epassport.libcore.modules.loginv2;

/**
 * What the login tabs hand on to the login screen: a code to send (first or second way) and a
 * login with the account's encrypted name and password.
 */
public interface LoginEventListener {
    void onSendCode(int type, String title);

    void onSendSecondaryCode(int type, String title);

    void onThirdPartyLogin(int type, String token, String encryptedUsername, String encryptedPassword);
}
