/*
 * Sends account-and-password logins, phone-and-code logins and code requests to the account
 * server, and reports each outcome to a LoginView. Each public method builds a form map and passes
 * the API call to request(). request() shows loading, runs the call on the io scheduler and comes
 * back to the main thread. It then hands accepted data to a per-call action, or a refusal to
 * failed(), whose login flag picks the failure callback. All subscriptions share one
 * CompositeSubscription until onDestroy.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.PrefetchRequestInfo;
import com.meituan.epassport.base.network.errorhandling.EPassportException;
import com.meituan.epassport.base.utils.UserConverter;
import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.NeedChangeModel;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.networkv2.retrofit.EPassportNewApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends the sign-in screen's requests to the account server and hands each answer to the view.
 * A signed-in account is kept by the SDK, so that its token is there for the app's requests.
 */
public class EPassportLoginPresenter implements LoginPresenter {
    /** System property naming the account server's base URL. */
    public static final String API_URL_PROPERTY = "epassport.api.url";
    private final LoginView view;
    /**
     * Holds every in-flight request so that onDestroy can drop them all at once; clear() leaves it
     * able to take new ones.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /** Whether a phone login signs a new phone up (the login-and-sign-up page) instead of refusing it. */
    private final boolean signUp;

    public EPassportLoginPresenter(LoginView view) {
        this(view, false);
    }

    public EPassportLoginPresenter(LoginView view, boolean signUp) {
        this.view = view;
        this.signUp = signUp;
    }

    @Override
    public void loginByAccount(String account, String password, boolean rememberPassword, int language) {
        loginByAccountWithWxBind(account, password, rememberPassword, language, null);
    }

    @Override
    public void loginByAccountWithWxBind(final String account, final String password, final boolean rememberPassword,
                                         int language, String bindToken) {
        Map<String, String> req = new HashMap<>();
        req.put("login", account);
        req.put("password", password);
        req.put("language", String.valueOf(language));
        // With no bindToken the field is left out of the form entirely.
        putIfPresent(req, "bindToken", bindToken);
        request(api().accountLogin(req), new Action1<TokenBaseModel>() {
            @Override
            public void call(TokenBaseModel token) {
                NeedChangeModel needChange = token.getNeedChange();
                // an account without a phone opens the bind page first; its sign-in, kept by the
                // SDK for the bind's request, is held by the view until the bind page returns
                if (needChange != null && needChange.isNeedBindMobile()) {
                    view.onNeedBindPhone(new AccountInfoNew(account, password, rememberPassword),
                            token.getAccessToken() == null ? null : token.getAccessToken().getAccessToken());
                }
                // There is no return after the bind notice, so an account that needs a phone is
                // still saved, and onLoginSuccess still fires right after onNeedBindPhone.
                loginSucceeded(token);
            }
        }, true);
    }

    @Override
    public void loginByMobile(int interCode, String mobile, String smsCode, String token) {
        loginByMobileWithWxBind(interCode, mobile, smsCode, token, null);
    }

    @Override
    public void loginByMobileWithWxBind(int interCode, final String mobile, String smsCode, String token, final String bindToken) {
        // Built before the request so that the account chooser gets the same interCode, mobile and
        // code the user sent.
        final MobileInfoNew mobileInfo = new MobileInfoNew(interCode, mobile, smsCode);
        Map<String, String> req = new HashMap<>();
        req.put("interCode", String.valueOf(interCode));
        req.put("mobile", mobile);
        req.put("smsCode", smsCode);
        putIfPresent(req, "token", token);
        putIfPresent(req, "bindToken", bindToken);
        // signUp true adds signUp=1; false yields null, so putIfPresent drops the key and the
        // server sees no such field at all.
        putIfPresent(req, "signUp", signUp ? "1" : null);
        request(api().mobileLogin(req), new Action1<MobileSwitchResponse>() {
            @Override
            public void call(MobileSwitchResponse response) {
                // Only a list of two or more accounts opens the chooser: a size of 2 goes to
                // onNeedChooseAccount and nothing is saved yet. A null, empty or one-entry list
                // signs in directly with this response, which the call below accepts as a
                // TokenBaseModel.
                if (response.getNeedAcctSwitch() != null && response.getNeedAcctSwitch().size() > 1) {
                    view.onNeedChooseAccount(mobileInfo, response, mobile, bindToken);
                    return;
                }
                loginSucceeded(response);
            }
        }, true);
    }

    @Override
    public void sendSms(int interCode, String mobile) {
        // login is false, so a failure here goes to onSendSmsFailed instead of onLoginFailed.
        request(api().sendLoginSmsCode(smsRequest(interCode, mobile)), smsSent(), false);
    }

    @Override
    public void sendVoiceCode(int interCode, String mobile) {
        request(api().sendLoginVoiceCode(smsRequest(interCode, mobile)), smsSent(), false);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Unsubscribes every pending request, so no answer reaches the view after it is gone.
        subscriptions.clear();
    }

    /** The account server's v2 API, which the v2 sign-in screens share. */
    public static EPassportNewApi api() {
        // Fetched on each call rather than cached here, so a changed base URL is picked up by the
        // next request.
        return PrefetchRequestInfo.getInstance().getService(EPassportNewApi.class);
    }

    /** A v2 answer's data, or an EPassportException with the server's code and message. */
    public static <T> Observable.Transformer<EPassportApiResponse<T>, T> unwrap() {
        // Does what request() does inline for a refused answer, but emits it as an Observable
        // error for callers that compose the call themselves.
        return call -> call.flatMap(response -> response.isSuccess()
                ? Observable.just(response.getData())
                : Observable.<T>error(new EPassportException(response.getStatusCode(), response.getStatusMessage(""))));
    }

    private void loginSucceeded(TokenBaseModel token) {
        // The account is saved before the view is told, so the view's success handler runs after
        // saveAccount has returned.
        EPassportSdkManager.saveAccount(UserConverter.toUser(token));
        view.onLoginSuccess(token);
    }

    private Action1<Object> smsSent() {
        return new Action1<Object>() {
            @Override
            public void call(Object result) {
                view.onSendSmsSuccess();
            }
        };
    }

    private Map<String, String> smsRequest(int interCode, String mobile) {
        Map<String, String> req = new HashMap<>();
        req.put("interCode", String.valueOf(interCode));
        req.put("mobile", mobile);
        // Follows the same signUp rule as phone login: the field is present, as 1, only when
        // signUp is true.
        putIfPresent(req, "signUp", signUp ? "1" : null);
        return req;
    }

    private static void putIfPresent(Map<String, String> req, String key, String value) {
        if (value != null) {
            req.put(key, value);
        }
    }

    /** A refused answer comes to the view as an EPassportException with the server's code and message. */
    private <T> void request(Observable<EPassportApiResponse<T>> call, final Action1<? super T> onData, final boolean login) {
        // Loading is shown on the calling thread before subscribing; both result paths below hide
        // it again.
        view.showLoading();
        subscriptions.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EPassportApiResponse<T>>() {
                    @Override
                    public void call(EPassportApiResponse<T> response) {
                        // On an answer the order is: hide loading, then data or failure, then
                        // onRequestComplete; a refused answer never triggers onRequestError.
                        view.hideLoading();
                        if (response.isSuccess()) {
                            onData.call(response.getData());
                        } else {
                            failed(new EPassportException(response.getStatusCode(), response.getStatusMessage("")), login);
                        }
                        view.onRequestComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A thrown error skips onRequestComplete but calls onRequestError before
                        // the failure callback.
                        view.hideLoading();
                        view.onRequestError(e);
                        failed(e, login);
                    }
                }));
    }

    private void failed(Throwable e, boolean login) {
        // The caller's login flag picks the callback: it is true for both login paths and false
        // for both code-sending paths.
        if (login) {
            view.onLoginFailed(e);
        } else {
            view.onSendSmsFailed(e);
        }
    }
}
