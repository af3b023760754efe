package com.meituan.epassport.modules.password.model;

/**
 * The account server's answer to a code sent to or checked for a phone: result 1 on success.
 */
public class PhoneResult {
    public int result;

    public int getResult() {
        return result;
    }
}
