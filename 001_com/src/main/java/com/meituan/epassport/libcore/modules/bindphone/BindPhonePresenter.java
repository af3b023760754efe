/*
 * Each public method builds its form parameters. request() then runs the call and reports loading,
 * the data or the error to the view. Every subscription goes into one CompositeSubscription that
 * destroy clears. bindPhone records the bind type, and bindPhoneWithParams reads it to choose
 * which view callbacks answer. A direct call to bindPhoneWithParams keeps the type that the latest
 * bindPhone set, which is TYPE_BIND at first.
 */
package com.meituan.epassport.libcore.modules.bindphone;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Binds a phone to the signed-in account: the code sent to the phone, then the phone and the code.
 * Rebinding first checks the old phone with its own code. A phone that another account holds
 * (code 1018) is bound only once the user confirms it, with the same request and forcebind 1.
 */
public class BindPhonePresenter {
    /**
     * The server error code for a phone that is already bound to another account.
     */
    private static final int PHONE_ALREADY_BOUND = 1018;
    /** bindPhone's type: 1 binds a first phone, 0 replaces the old one. */
    private static final int TYPE_BIND = 1;

    private final BindPhoneView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * bindType is shared state between bindPhone and the answer handlers of bindPhoneWithParams.
     */
    private int bindType = TYPE_BIND;

    public BindPhonePresenter(BindPhoneView view) {
        this.view = view;
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    public void sendSmsCode(int interCode, String mobile) {
        // Every SMS request here sends the same verify_event value, 6.
        request(AccountApi.getInstance().sendSmsCodeV2(phone(interCode, mobile, "6")),
                result -> view.onSmsSent(), view::onSmsFailure);
    }

    public void sendOldSmsCode(int interCode, String mobile) {
        // The old phone's code goes through the signed-in account's endpoint, and success restarts
        // only the old-phone countdown.
        request(AccountApi.getInstance().sendLoggedInAccountSmsCode(phone(interCode, mobile, "6")),
                result -> view.resetOldCountdown(), view::onOldSendError);
    }

    public void sendNewSmsCode(int interCode, String mobile) {
        request(AccountApi.getInstance().sendSmsCodeV2(phone(interCode, mobile, "6")),
                result -> view.resetNewCountdown(), view::onNewSendError);
    }

    public void verifyOldPhone(int interCode, String mobile, String smsCode) {
        Map<String, String> params = phone(interCode, mobile, "6");
        params.put("sms_code", smsCode);
        request(AccountApi.getInstance().verifyLoggedInAccountSmsCode(params),
                result -> view.onVerifyOldPhoneSuccess(), view::handleError);
    }

    /**
     * type decides the callbacks: 1 (TYPE_BIND) answers through onBindSuccess and onBindFailure,
     * and any other value through onBindPhoneSuccess and onBindError.
     */
    public void bindPhone(int interCode, String mobile, String smsCode, int type) {
        bindType = type;
        Map<String, String> params = new HashMap<>();
        params.put("intercode", String.valueOf(interCode));
        params.put("mobile", mobile);
        params.put("sms_code", smsCode);
        // The first attempt never forces; a confirmed forced bind sends the same map with
        // forcebind 1.
        params.put("forcebind", "0");
        bindPhoneWithParams(params);
    }

    public void bindPhoneWithParams(final Map<String, String> params) {
        // The mobile is read before the request, so the callbacks report the number that was sent.
        final String mobile = params.get("mobile");
        view.onBindStart();
        request(AccountApi.getInstance().bindMobile(params), result -> {
            // On success the countdown stops before either success callback runs.
            view.stopCountdown();
            if (bindType == TYPE_BIND) {
                view.onBindSuccess(mobile, params.get("sms_code"));
            } else {
                // The new mobile is passed for both arguments.
                view.onBindPhoneSuccess(mobile, mobile);
            }
        }, e -> {
            // Only a ServerException with code 1018 counts as already bound. For example, type 0
            // with 1018 goes to onAlreadyBound, and type 1 with a network error goes to
            // onBindFailure.
            boolean alreadyBound = e instanceof ServerException && ((ServerException) e).getErrorCode() == PHONE_ALREADY_BOUND;
            if (alreadyBound && bindType == TYPE_BIND) {
                view.showAlreadyBoundDialog(params, mobile);
            } else if (alreadyBound) {
                view.onAlreadyBound(params, mobile);
            } else if (bindType == TYPE_BIND) {
                view.onBindFailure(e);
            } else {
                view.onBindError(e);
            }
        });
    }

    public void destroy() {
        // clear unsubscribes every pending request but leaves the composite usable for later ones.
        subscriptions.clear();
    }

    private static Map<String, String> phone(int interCode, String mobile, String verifyEvent) {
        Map<String, String> params = new HashMap<>();
        params.put("intercode", String.valueOf(interCode));
        params.put("mobile", mobile);
        params.put("verify_event", verifyEvent);
        return params;
    }

    private <T> void request(Observable<BizApiResponse<T>> call,
                             Action1<T> onData, Action1<Throwable> onError) {
        // compose(handleResult()) comes first, so onData gets the response's data T rather than
        // the BizApiResponse wrapper.
        subscriptions.add(ApiRequests.withLoading(call.compose(RxTransformer.handleResult()), view::showLoading, view::hideLoading,
                onData, onError));
    }
}
