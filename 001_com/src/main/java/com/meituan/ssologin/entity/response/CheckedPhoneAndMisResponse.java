package com.meituan.ssologin.entity.response;

/**
 * The account server's answer to the request of the same name.
 */
public class CheckedPhoneAndMisResponse extends IamBaseResponse {
}
