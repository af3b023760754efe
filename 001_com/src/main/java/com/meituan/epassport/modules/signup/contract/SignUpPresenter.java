package com.meituan.epassport.modules.signup.contract;

/**
 * What the sign-up screens ask of their presenter: the code sent to the phone, the phone checked
 * with it, then the account and password.
 */
public interface SignUpPresenter {
    void sendSmsCode(String tel, String interCode);

    void verifySmsCode(String smsCode, String tel, String interCode);

    void signUp(String account, String pwd);

    void unSubscribe();

    /** The one-page sign-up: the phone's code, then an account for the phone with the password. */
    void signUp(String interCode, String mobile, String smsCode, String password);

    default void requestCaptcha(String tel, String interCode) {
        sendSmsCode(tel, interCode);
    }

    default void submitSignUp(String tel, String interCode, String smsCode) {
        verifySmsCode(smsCode, tel, interCode);
    }

    default void onPause() {
        unSubscribe();
    }
}
