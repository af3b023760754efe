/*
 * Builds the v2 login screen's requests as string maps and runs each through one private helper
 * that unwraps the answer and routes loading, data and errors to the view. A phone login that
 * returns more than one account goes to the account chooser. An account login that the server
 * flags as needing a phone goes to phone binding. Every other answer is a success, and destroy
 * drops any request still running.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.libcore.networkv2.model.NeedChangeModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The v2 login screen's requests. A login comes with its type: by account and password
 * ({@link #TYPE_ACCOUNT}) or by phone and code ({@link #TYPE_MOBILE}, the state being the phone's
 * international code). A code is sent by SMS or, for {@link #CODE_VOICE}, by a voice call. Either
 * may carry a third-party login (its type and token) to bind.
 */
public class LoginPresenter {
    public static final int TYPE_ACCOUNT = 0;
    public static final int TYPE_MOBILE = 1;
    /**
     * Shares the value 1 with TYPE_MOBILE, but it is compared against the code type, not the login
     * type.
     */
    public static final int CODE_VOICE = 1;

    private final LoginView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    public void requestSms(String mobile, String interCode, boolean smsLogin, int type) {
        // Third type 0 with no token, so putBind adds no bind keys.
        requestSmsWithBind(mobile, interCode, smsLogin, type, 0, null);
    }

    public void requestSmsWithBind(String mobile, String interCode, boolean smsLogin, int type, int thirdType, String thirdToken) {
        Map<String, String> req = new HashMap<>();
        req.put("interCode", interCode);
        req.put("mobile", mobile);
        putBind(req, thirdType, thirdToken);
        // Any type but CODE_VOICE, such as 0, asks for an SMS code.
        request(type == CODE_VOICE ? EPassportLoginPresenter.api().sendLoginVoiceCode(req) : EPassportLoginPresenter.api().sendLoginSmsCode(req),
                result -> view.onSendCodeSuccess(), view::onSendCodeFailure);
    }

    public void sendCode(int type, String mobile) {
        // No international code is given, so interCode is put with a null value.
        requestSms(mobile, null, true, type);
    }

    public void sendSecondaryCode(int type, String mobile) {
        requestSms(mobile, null, true, CODE_VOICE);
    }

    public void thirdPartyLogin(int type, String state, String username, String password) {
        thirdPartyLoginWithBind(type, state, username, password, 0, null);
    }

    public void thirdPartyLoginWithBind(int type, final String state, final String username, final String password, int thirdType, String thirdToken) {
        Map<String, String> req = new HashMap<>();
        putBind(req, thirdType, thirdToken);
        if (type == TYPE_MOBILE) {
            // A null state falls back to 86. Otherwise its non-digits are dropped before parsing,
            // so "+86" gives 86. A state with no digits makes parseInt throw before any request is
            // sent.
            final int interCode = state == null ? 86 : Integer.parseInt(state.replaceAll("[^0-9]", ""));
            req.put("interCode", String.valueOf(interCode));
            req.put("mobile", username);
            req.put("smsCode", password);
            request(EPassportLoginPresenter.api().mobileLogin(req), response -> {
                // Two or more accounts open the chooser with the phone, the code and the raw
                // state; none, one or a missing list counts as a direct login.
                if (response.getNeedAcctSwitch() != null && response.getNeedAcctSwitch().size() > 1) {
                    view.onChooseAccount(new MobileInfoNew(interCode, username, password), response, true, username, state);
                } else {
                    view.onLoginSuccess(response);
                }
            }, view::onLoginFailure);
        } else {
            req.put("login", username);
            req.put("password", password);
            request(EPassportLoginPresenter.api().accountLogin(req), token -> {
                NeedChangeModel needChange = token.getNeedChange();
                // The access token is passed when present and null otherwise, along with the typed
                // name and password for the bind screen.
                if (needChange != null && needChange.isNeedBindMobile()) {
                    view.onNeedBindPhone(new AccountInfoNew(username, password, false),
                            token.getAccessToken() == null ? null : token.getAccessToken().getAccessToken());
                } else {
                    view.onLoginSuccess(token);
                }
            }, view::onLoginFailure);
        }
    }

    public void pause() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void destroy() {
        subscriptions.clear();
    }

    private static void putBind(Map<String, String> req, int thirdType, String thirdToken) {
        // Both bind keys go in together, and only when there is a token.
        if (thirdToken != null) {
            req.put("thirdType", String.valueOf(thirdType));
            req.put("bindToken", thirdToken);
        }
    }

    private <T> void request(Observable<EPassportApiResponse<T>> call,
                             Action1<T> onData, Action1<Throwable> onError) {
        // unwrap turns each EPassportApiResponse<T> into the T that onData takes; loading is
        // handed to ApiRequests.withLoading.
        subscriptions.add(ApiRequests.withLoading(call.compose(EPassportLoginPresenter.unwrap()), view::showLoading, view::hideLoading,
                onData, onError));
    }
}
