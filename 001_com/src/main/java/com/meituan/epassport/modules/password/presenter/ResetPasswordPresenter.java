/*
 * Sends the new password together with the request values the flow gathered, then tells the screen
 * that it is set or why it failed. destroy drops any request still pending.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.modules.password.contract.ResetPasswordContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Sets the new password of the account that the earlier steps found and checked.
 */
public class ResetPasswordPresenter {
    private final ResetPasswordContract.ResetPasswordView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ResetPasswordPresenter(ResetPasswordContract.ResetPasswordView view) {
        this.view = view;
    }

    public void resetPassword(Map<String, String> params) {
        // The returned data is ignored, and only its arrival triggers onPasswordReset.
        subscriptions.add(ApiRequests.request(AccountApi.getInstance().resetPassword(params), result -> view.onPasswordReset(), view::showError));
    }

    /**
     * clear unsubscribes what is pending but keeps the composite usable, so resetPassword can
     * still be called afterwards.
     */
    public void destroy() {
        subscriptions.clear();
    }
}
