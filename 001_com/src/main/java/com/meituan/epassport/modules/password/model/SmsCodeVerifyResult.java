package com.meituan.epassport.modules.password.model;

/**
 * The account server's answer to a checked account verification code; nothing of it is read.
 */
public class SmsCodeVerifyResult {
}
