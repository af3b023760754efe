/*
 * Receives a service call's result: a body on success, or method, code and message on failure.
 */
package com.meituan.android.sakbus.protocol.callback;

/**
 * 服务调用结果回调
 */
public interface BusCallback {

    void onSuccess(String body);

    void onFailure(String method, int code, String message);
}
