package com.meituan.epassport.libcore.modules.loginv2;

/**
 * What the phone tab asks of the login screen: a code by SMS or by voice, and the login with it.
 */
public interface MobileLoginListener {
    void sendSmsCode(int interCode, String mobile);

    void sendVoiceCode(int interCode, String mobile);

    void login(int interCode, String mobile, String verificationCode, String loginType);
}
