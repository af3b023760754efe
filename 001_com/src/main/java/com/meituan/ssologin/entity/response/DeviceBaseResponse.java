package com.meituan.ssologin.entity.response;

/**
 * The device service's answer: a code, a message and its data.
 */
public class DeviceBaseResponse<T> extends IamBaseResponse {
    private T data;

    public T getData() {
        return data;
    }
}
