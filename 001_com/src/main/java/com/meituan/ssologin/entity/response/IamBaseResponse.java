package com.meituan.ssologin.entity.response;

/**
 * The account server's answer: a code (200 is success) and a message.
 */
public class IamBaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
