package com.meituan.ssologin.entity.request;

/**
 * A request to the account server, built by the screen that sends it.
 */
public class SendSmsCodeRequest {
}
