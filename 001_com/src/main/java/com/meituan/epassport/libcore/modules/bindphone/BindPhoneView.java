package com.meituan.epassport.libcore.modules.bindphone;

import android.support.v4.app.FragmentActivity;

import java.util.Map;

/**
 * What the bind-phone screens show of their presenter's requests. The bind screen and the rebind
 * screen (old phone first, then the new one) each take the answers of the requests they make.
 */
public interface BindPhoneView {
    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();

    void onBindFailure(Throwable throwable);

    default void onBindStart() {
    }

    default void onBindSuccess(String username, String dypassword) {
    }

    default void onSmsSent() {
    }

    default void onSmsFailure(Throwable throwable) {
    }

    default void stopCountdown() {
    }

    default void showAlreadyBoundDialog(Map<String, String> params, String phone) {
    }

    default void showError(Throwable e) {
    }

    default void handleError(Throwable e) {
    }

    default void resetOldCountdown() {
    }

    default void onOldSendError(Throwable throwable) {
    }

    default void resetNewCountdown() {
    }

    default void onNewSendError(Throwable throwable) {
    }

    default void onVerifyOldPhoneSuccess() {
    }

    default void onBindError(Throwable throwable) {
    }

    default void onAlreadyBound(Map<String, String> params, String bindPhone) {
    }

    default void onBindPhoneSuccess(String realPhone, String newPhone) {
    }
}
