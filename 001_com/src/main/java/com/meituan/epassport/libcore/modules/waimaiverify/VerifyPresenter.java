/*
 * Verifies a user either by tenant, login and password through loginWithRms, or by phone and SMS
 * code through loginWithMobile. Both build a form map and end in verify(), which unwraps the User
 * and reports to LoginClickAction. sendSms requests the code that verifyByMobile then needs. Every
 * subscription joins one CompositeSubscription that onDestroy clears.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Verifies the user of the delivery-platform account by account and password, or by phone and
 * the code sent to it.
 */
public class VerifyPresenter {
    private final LoginClickAction view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public VerifyPresenter(LoginClickAction view) {
        this.view = view;
    }

    public void sendSms(int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", mobile);
        subscriptions.add(ApiRequests.withLoading(AccountApi.getInstance().sendMobileLoginSms(params)
                .compose(RxTransformer.handleResult()), view::showLoading, view::hideLoading,
                result -> view.onSendSmsSuccess(result), e -> view.onSendSmsFailure(e)));
    }

    public void verifyByAccount(String tenant, String login, String password) {
        Map<String, String> params = new HashMap<>();
        // A null tenant is sent as an empty part_key, so the key is always in the map.
        params.put("part_key", tenant == null ? "" : tenant);
        params.put("login", login);
        params.put("password", password);
        verify(AccountApi.getInstance().loginWithRms(params));
    }

    /**
     * smsCode is the code from an earlier sendSms for the same interCode and mobile; the keys use
     * the same camelCase as sendSms.
     */
    public void verifyByMobile(int interCode, String mobile, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        verify(AccountApi.getInstance().loginWithMobile(params));
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onPause() {
    }

    public void onDestroy() {
        subscriptions.clear();
    }

    /**
     * Both verify paths end here, so success and failure land in the same two callbacks whichever
     * way the user signed in.
     */
    private void verify(Observable<BizApiResponse<User>> request) {
        subscriptions.add(ApiRequests.withLoading(request
                .compose(RxTransformer.handleResult()), view::showLoading, view::hideLoading,
                user -> view.onVerifySuccess(user), e -> view.onVerifyFailure(e)));
    }
}
