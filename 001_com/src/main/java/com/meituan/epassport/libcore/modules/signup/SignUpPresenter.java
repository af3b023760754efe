/*
 * Signs a merchant up through the v2 API from EPassportLoginPresenter.api(), unwrapping each reply
 * with EPassportLoginPresenter.unwrap(). sendCaptcha requests the code for a phone, then register
 * sends the phone and that code and hands the TokenBaseModel to SignUpView. Subscriptions collect
 * in one CompositeSubscription that onDestroy clears.
 */
package com.meituan.epassport.libcore.modules.signup;

import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.network.ApiRequests;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Signs a merchant up with a phone: the code sent to the phone, then the phone and the code.
 */
public class SignUpPresenter {
    private final SignUpView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public SignUpPresenter(SignUpView view) {
        this.view = view;
    }

    public void sendCaptcha(int interCode, String mobile) {
        // A failed code request goes to onRegisterError, while a failed sign-up goes to
        // onSignUpFailure.
        subscriptions.add(ApiRequests.withLoading(EPassportLoginPresenter.api().sendSignUpSmsCode(phone(interCode, mobile))
                .compose(EPassportLoginPresenter.unwrap()), view::showLoading, view::hideLoading,
                result -> view.onSendCaptchaSuccess(), e -> view.onRegisterError(e)));
    }

    public void register(int interCode, String mobile, String smsCode) {
        // Starts from the same interCode and mobile keys as sendCaptcha, then adds smsCode.
        Map<String, String> params = phone(interCode, mobile);
        params.put("smsCode", smsCode);
        subscriptions.add(ApiRequests.withLoading(EPassportLoginPresenter.api().accountSignUp(params)
                .compose(EPassportLoginPresenter.unwrap()), view::showLoading, view::hideLoading,
                token -> view.onSignUpSuccess(token), e -> view.onSignUpFailure(e)));
    }

    public void onPause() {
    }

    public void onDestroy() {
        subscriptions.clear();
    }

    /**
     * Builds a new mutable map on each call, so register's extra key never leaks into another
     * request; interCode 86 is sent as "86".
     */
    private static Map<String, String> phone(int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", mobile);
        return params;
    }
}
