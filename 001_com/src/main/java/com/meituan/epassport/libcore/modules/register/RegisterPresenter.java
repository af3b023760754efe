/*
 * Runs phone registration in two calls: sendSmsCode asks for a code to the phone, then register
 * sends login, phone, that code and password to mobileSignUp and hands the User to RegisterView.
 * Both calls turn interCode into decimal text and add their subscriptions to one
 * CompositeSubscription, which destroy clears. onHiddenChanged and pause do nothing.
 */
package com.meituan.epassport.libcore.modules.register;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.network.RxTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Registers an account with a phone: the code sent to the phone, then the account, code and
 * password.
 */
public class RegisterPresenter {
    private final RegisterView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    public void sendSmsCode(int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("intercode", String.valueOf(interCode));
        // verify_event is sent as the fixed text "5" on every code request.
        params.put("verify_event", "5");
        subscriptions.add(ApiRequests.withLoading(AccountApi.getInstance().sendSmsCodeV2(params)
                .compose(RxTransformer.handleResult()), view::showLoading, view::hideLoading,
                result -> view.onSmsCodeSent(), e -> view.onSmsCodeError(e)));
    }

    /**
     * Expects a prior sendSmsCode for the same interCode and mobile, since smsCode is the code
     * that request delivered.
     */
    public void register(String login, int interCode, String mobile, String smsCode, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("intercode", String.valueOf(interCode));
        params.put("mobile", mobile);
        // The key is lowercase with an underscore, sms_code, unlike the camelCase smsCode that
        // SignUpPresenter sends.
        params.put("sms_code", smsCode);
        params.put("password", password);
        subscriptions.add(ApiRequests.withLoading(AccountApi.getInstance().mobileSignUp(params)
                .compose(RxTransformer.handleResult()), view::showLoading, view::hideLoading,
                user -> view.onRegisterSuccess(user), e -> view.onRegisterError(e)));
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void pause() {
    }

    public void destroy() {
        // Drops any code or registration request still running.
        subscriptions.clear();
    }
}
