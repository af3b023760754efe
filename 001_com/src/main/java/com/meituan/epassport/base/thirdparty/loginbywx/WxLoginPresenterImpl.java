/*
 * Runs the WeChat sign-in in two steps. startWxLogin checks that WeChat is installed, registers a
 * local broadcast receiver and asks WeChat to authorize; the receiver hands the code, or its
 * failure, to the view. loginByCode posts a code to the account server on an IO thread and handles
 * the answer on the main thread. onDestroy drops pending requests and unregisters the receiver.
 */
package com.meituan.epassport.base.thirdparty.loginbywx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.meituan.epassport.base.utils.UserConverter;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Signs in with WeChat: asks WeChat to authorize, hears its code through the local "weixinlogin"
 * broadcast that the app's WeChat entry sends, and signs in with the code at the account server.
 * A WeChat account that no account holds yet is bound by the screen's next password or SMS login,
 * which sends the code along (getBindToken).
 */
public class WxLoginPresenterImpl implements WxLoginPresenter {
    private final WxLoginView view;
    private final int thirdBindType;
    private final Uri scanUri;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Created and registered only on the first startWxLogin, so repeated taps never register a
     * second receiver; onDestroy sets it back to null.
     */
    private BroadcastReceiver codeReceiver;
    /**
     * Holds the WeChat code after an answer without an access token and is cleared after a full
     * login; getBindToken reads it.
     */
    private String bindToken;

    public WxLoginPresenterImpl(WxLoginView view, int thirdBindType, Uri scanUri) {
        this.view = view;
        this.thirdBindType = thirdBindType;
        this.scanUri = scanUri;
    }

    @Override
    public void startWxLogin() {
        Context context = view.getHostActivity();
        if (!com.meituan.epassport.libcore.modules.loginbywx.WxLoginPresenter.isWxInstalled(context)) {
            view.onWxLoginFail(new IllegalStateException("WeChat is not installed"));
            return;
        }
        if (codeReceiver == null) {
            codeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String code = intent.getStringExtra("code");
                    // A missing result extra counts as ERR_AUTH_DENIED, so an intent without it,
                    // or with an empty code, is reported as a failure.
                    if (intent.getIntExtra("result", BaseResp.ErrCode.ERR_AUTH_DENIED) == BaseResp.ErrCode.ERR_OK
                            && !TextUtils.isEmpty(code)) {
                        view.onWxCodeSuccess(code);
                    } else {
                        view.onWxCodeFail();
                    }
                }
            };
            // Registered through the host activity but unregistered through the SDK context;
            // LocalBroadcastManager.getInstance goes through the application context, so both
            // reach the same manager.
            LocalBroadcastManager.getInstance(context).registerReceiver(codeReceiver, new IntentFilter("weixinlogin"));
        }
        com.meituan.epassport.libcore.modules.loginbywx.WxLoginPresenter.requestAuth(context, scanUri);
    }

    @Override
    public void loginByCode(String thirdType, final String code) {
        Map<String, String> req = new HashMap<>();
        req.put("thirdType", thirdType);
        req.put("code", code);
        req.put("bgSource", String.valueOf(thirdBindType));
        String appId = ThirdPartyConfig.getWXAppId(EPassportSdkManager.getContext());
        // appid is left out when the app's service settings hold no WeChat app id.
        if (appId != null) {
            req.put("appid", appId);
        }
        subscriptions.add(EPassportLoginPresenter.api().thirdLogin(req)
                .compose(EPassportLoginPresenter.<TokenBaseModel>unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    // A null answer is treated like one without an access token: the view is told
                    // with isBind true.
                    if (token == null || token.getAccessToken() == null) {
                        bindToken = code;
                        view.onWxLoginNeedBind(code, true);
                        return;
                    }
                    // Clearing it here means a later login sends no stale code.
                    bindToken = null;
                    EPassportSdkManager.saveAccount(UserConverter.toUser(token));
                    view.onWxLoginSuccess(token);
                }, view::onWxLoginFail));
    }

    @Override
    public String getBindToken() {
        return bindToken;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes pending logins but leaves the CompositeSubscription usable for later
        // requests.
        subscriptions.clear();
        if (codeReceiver != null) {
            LocalBroadcastManager.getInstance(EPassportSdkManager.getContext()).unregisterReceiver(codeReceiver);
            codeReceiver = null;
        }
    }
}
