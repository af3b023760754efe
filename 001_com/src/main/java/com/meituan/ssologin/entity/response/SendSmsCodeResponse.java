package com.meituan.ssologin.entity.response;

/**
 * The account server's answer to a request for a code.
 */
public class SendSmsCodeResponse extends IamBaseResponse {
}
