/*
 * Handles the account-based code step with three requests. loadPhoneHint shows the masked phone,
 * sendSmsCode starts the countdown once the code has gone out, and verifySmsCode moves the flow
 * on. Each answer and each error reaches the screen on the main thread.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.modules.password.contract.VerifySmsCodeContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * The account's code step: the masked phone shown as a hint, the code sent to it and checked.
 */
public class SmsCodePresenter {
    private final VerifySmsCodeContract.SmsCodeView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public SmsCodePresenter(VerifySmsCodeContract.SmsCodeView view) {
        this.view = view;
    }

    public void loadPhoneHint(Map<String, String> params) {
        // A failed hint load is reported through showSendError, the same path as a failed send.
        subscriptions.add(ApiRequests.request(AccountApi.getInstance().getMaskMobileV2(params), info -> view.showPhoneHint(info.maskMobile), view::showSendError));
    }

    public void sendSmsCode(Map<String, String> params) {
        subscriptions.add(ApiRequests.request(AccountApi.getInstance().sendSmsForPasswordV2(params), result -> view.startCountdown(), view::showSendError));
    }

    public void verifySmsCode(Map<String, String> params) {
        // Check failures go to showVerifyError, which keeps them apart from send and hint
        // failures.
        subscriptions.add(ApiRequests.request(AccountApi.getInstance().verifySmsPassword(params), result -> view.goToNextStep(), view::showVerifyError));
    }

    public void destroy() {
        subscriptions.clear();
    }
}
