/*
 * Callback contract reporting the outcome of a logout: success, or an error message.
 */
package com.priratia.xgfe.android.kmall.logout;

/**
 * 退出回调
 */
public interface LogoutCallback {

    void onSuccess();

    void onError(String error);

}
