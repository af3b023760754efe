/*
 * Callbacks VerifyPresenter drives: code sent with its SendSmsResult or failed, the verified User
 * or the failure, and showLoading and hideLoading around each request.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;

/**
 * What the verify screen shows of its presenter's requests.
 */
public interface LoginClickAction {
    FragmentActivity getFragmentActivity();

    void onSendSmsSuccess(SendSmsResult sendSmsResult);

    void onSendSmsFailure(Throwable e);

    void onVerifySuccess(User user);

    void onVerifyFailure(Throwable e);

    void showLoading();

    void hideLoading();
}
