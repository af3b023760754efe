package com.meituan.passport.pojo.response;

/**
 * The answer to a sign-in SMS request: the verify page's action, the request's value and type (1: the
 * number has an account, a quick sign-in).
 */
public class SmsRequestCode {
    public int action;
    public String value;
    public int type;
}
