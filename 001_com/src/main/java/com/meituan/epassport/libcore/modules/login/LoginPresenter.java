/*
 * Builds the login screen's requests as string maps and runs them through AccountApi: account and
 * phone logins, the same two as binds of a third-party login, and the login SMS code. Every login
 * goes through one private method that shows loading, runs the request off the main thread and
 * reports success, a server refusal or another error on the main thread. onDestroy drops any
 * request still running.
 */
package com.meituan.epassport.libcore.modules.login;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The login screen's requests: account and phone login, the login code, and binding a third-party
 * account (a WeChat login that the server could not match) to an account or phone.
 */
public class LoginPresenter {
    private final LoginView view;
    /**
     * Third-party type of the pending WeChat login, sent as thirdType by both bind requests.
     */
    private final int thirdBindType;
    /**
     * Scanned login link, if any; thirdPlatformLogin passes it to WeChat as the request state.
     */
    private final Uri scanUri;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private boolean hidden;

    public LoginPresenter(LoginView view, int thirdBindType, Uri scanUri) {
        this.view = view;
        this.thirdBindType = thirdBindType;
        this.scanUri = scanUri;
    }

    public void accountLogin(String tenant, String login, String password, int partType) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("password", password);
        // A null tenant is sent as an empty part_key rather than left out.
        params.put("part_key", tenant == null ? "" : tenant);
        params.put("part_type", String.valueOf(partType));
        login(AccountApi.getInstance().loginWithAccount(params));
    }

    public void mobileLogin(int countryCode, String mobile, String smsCode) {
        login(AccountApi.getInstance().loginWithMobile(mobileParams(countryCode, mobile, smsCode)));
    }

    /**
     * bindType comes from the caller, while thirdType always comes from the presenter.
     */
    public void bindAccountLogin(int bindType, String login, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("password", password);
        params.put("bindType", String.valueOf(bindType));
        params.put("thirdType", String.valueOf(thirdBindType));
        login(AccountApi.getInstance().bindWithAccount(params));
    }

    public void bindMobileLogin(int bindType, int countryCode, String mobile, String smsCode) {
        // Reuses the phone-login keys and adds the two bind keys, so a bind-by-phone request is a
        // phone login plus bindType and thirdType.
        Map<String, String> params = mobileParams(countryCode, mobile, smsCode);
        params.put("bindType", String.valueOf(bindType));
        params.put("thirdType", String.valueOf(thirdBindType));
        login(AccountApi.getInstance().bindWithMobile(params));
    }

    public void sendSmsCode(int countryCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(countryCode));
        params.put("mobile", mobile);
        // Loading is handed to ApiRequests.withLoading. A failed send is reported as a login
        // error, as the view has no separate SMS error callback.
        subscriptions.add(ApiRequests.withLoading(AccountApi.getInstance().sendMobileLoginSms(params)
                .compose(RxTransformer.handleResult()), view::showLoading, view::hideLoading,
                result -> view.onSmsSent(), e -> view.onLoginError(e)));
    }

    /**
     * Asks WeChat for a login authorization; where WeChat is not installed the screen is told so
     * and its third-party entry is hidden.
     */
    public void thirdPlatformLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(view.getFragmentActivity(), null);
        if (!api.isWXAppInstalled()) {
            view.onMessage("WeChat is not installed");
            view.setThirdPlatformVisible(false);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Without a scanned link the state is sent empty.
        req.state = scanUri == null ? "" : scanUri.toString();
        api.sendReq(req);
    }

    public void onResume() {
        hidden = false;
    }

    public void onPause() {
    }

    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
    }

    public void onDestroy() {
        // clear unsubscribes every running login or SMS request, so none reports to a destroyed
        // view.
        subscriptions.clear();
    }

    private Map<String, String> mobileParams(int countryCode, String mobile, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(countryCode));
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        return params;
    }

    /**
     * A refusal the server explains (wrong password, bad code) is a failed login; anything else
     * (no network, a broken answer) is a login error.
     */
    private void login(Observable<BizApiResponse<User>> request) {
        // These two run on the caller's thread before the request is subscribed.
        view.onRequestStart();
        view.showLoading();
        // The request runs on an io thread and its result comes back on the main thread, where the
        // view callbacks run.
        subscriptions.add(request
                .compose(RxTransformer.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    // In both branches, loading is hidden and the request ended before the result
                    // is reported, so the screen is unlocked whatever the outcome.
                    view.hideLoading();
                    view.onRequestEnd();
                    view.onLoginSuccess(user);
                }, e -> {
                    view.hideLoading();
                    view.onRequestEnd();
                    if (e instanceof ServerException && !TextUtils.isEmpty(e.getMessage())) {
                        view.onLoginFailed(e);
                    } else {
                        view.onLoginError(e);
                    }
                }));
    }
}
