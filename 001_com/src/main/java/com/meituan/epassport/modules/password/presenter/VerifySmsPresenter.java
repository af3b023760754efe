/*
 * Sends a code to an entered phone and checks the code the user types. Both requests start from
 * the same phone fields. Only after a successful check are the phone, code and event merged into
 * the view's request map, which later steps read, and then the screen is told.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.modules.password.contract.VerifySmsContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Sends the first step's code to the phone and checks it; the phone and code go on in the flow's
 * request values.
 */
public class VerifySmsPresenter {
    private final VerifySmsContract.IView view;
    private final int launchType;
    private final Map<String, String> params;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public VerifySmsPresenter(VerifySmsContract.IView view, int launchType, Map<String, String> params) {
        this.view = view;
        this.launchType = launchType;
        this.params = params;
    }

    public void sendSmsCode(String interCode, String mobile) {
        subscriptions.add(ApiRequests.request(AccountApi.getInstance().sendSmsCodeV2(phone(interCode, mobile)),
                result -> view.onSendSmsSuccess(), view::onSendSmsFailed));
    }

    public void verifySmsCode(String interCode, String mobile, String smsCode) {
        Map<String, String> query = phone(interCode, mobile);
        // The code is added to a fresh copy of the phone fields, so the check carries intercode,
        // mobile, verify_event "3" and sms_code together.
        query.put("sms_code", smsCode);
        subscriptions.add(ApiRequests.request(AccountApi.getInstance().verifySmsCode(query), result -> {
            // The merge happens only in the success callback, so a failed check leaves the flow's
            // values untouched. putAll overwrites any earlier values under the same keys.
            view.getRequestParams().putAll(query);
            view.onVerifySuccess();
        }, view::onVerifyFailed));
    }

    /**
     * Each call builds a new map, so the send and check queries never share or change one another.
     */
    private static Map<String, String> phone(String interCode, String mobile) {
        Map<String, String> query = new HashMap<>();
        query.put("intercode", interCode);
        query.put("mobile", mobile);
        query.put("verify_event", "3");
        return query;
    }

    public void onDestroy() {
        subscriptions.clear();
    }
}
