package com.meituan.epassport.base.loginandsignup;

/**
 * Signs in with a phone and the code sent to it, and sends the codes (by SMS or by voice call).
 */
public interface d0 {
    /** Sends a code by SMS. */
    void a(int interCode, String mobile);

    /** Sends a code by voice call. */
    void c(int interCode, String mobile);

    /** Signs in; token: the verification's token, if any. */
    void u(int interCode, String mobile, String smsCode, String token);

    /** Signs in and binds the WeChat account whose code is bindToken. */
    void F(int interCode, String mobile, String smsCode, String token, String bindToken);

    void onPause();

    void onDestroy();
}
