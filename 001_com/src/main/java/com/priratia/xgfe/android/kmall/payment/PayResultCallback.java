/*
 * Receives the two outcomes that BizPayWebClientListener reads from result URLs.
 */
package com.priratia.xgfe.android.kmall.payment;

public interface PayResultCallback {
    void onPaySuccess();

    void onPayFailed();
}
