package com.meituan.epassport.modules.login.model;

/**
 * The account server's answer to a request for a sign-in code: result 1 when the code was sent.
 */
public class SendSmsResult {
    private int result;

    public int getResult() {
        return result;
    }
}
