/*
 * Binds a WeChat account to the current account. authorize stores the account's accessToken and
 * bgSource and sends a SendAuth request through the WeChat SDK. A WXLoginReceiver registered on
 * LocalBroadcastManager for the "weixinlogin" action delivers the resulting code, and bindWx posts
 * it through ThirdPartyApiClient. Two flags gate that call: wxAuthorized is set when the code
 * arrives and loginRequested when onAuthCodeReceived runs, so the request goes out only once both
 * are true, whichever comes second. onPause clears both flags, onDestroy cancels pending calls and
 * unregisters the receiver, and results reach the BindWxView on the main thread.
 */
package com.meituan.epassport.thirdparty.bindwx;

import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.BasePresenter;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ResponseTransformer;
import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.ProgressHelper;
import com.meituan.epassport.thirdparty.network.ThirdPartyApiClient;
import com.meituan.epassport.thirdparty.wxapi.WXLoginReceiver;
import com.meituan.epassport.thirdparty.wxapi.WxLoginCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BindWxPresenter implements BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(1823239144372345728L);
    }

    /**
     * Holds the pending bind call; it is cleared in onDestroy so results stop reaching the view.
     */
    public CompositeSubscription subscriptions;
    public BindWxView view;

    public IWXAPI wxApi;
    public String authCode;
    public String accessToken;
    /**
     * -1 means "not given"; bindWx then leaves bgSource out of the request.
     */
    public int bgSource;

    /**
     * Set by onAuthCodeReceived and cleared by onPause; one of the two gates checked in bindWx.
     */
    public boolean loginRequested;

    /**
     * Set when the receiver delivers a code and cleared by onPause; the other gate checked in
     * bindWx.
     */
    public boolean wxAuthorized;

    /**
     * Null before registration, after unregistering and after a failed registration;
     * registerWxReceiver checks it so the receiver is not registered twice.
     */
    public WXLoginReceiver wxReceiver;

    public BindWxPresenter(BindWxView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8274011)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 8274011);
            return;
        }
        subscriptions = new CompositeSubscription();
        bgSource = -1;
        loginRequested = false;
        wxAuthorized = false;
        // Fails fast on null, since the next line already needs the host activity.
        this.view = Objects.requireNonNull(view, "IEPassportLoginView is null");
        wxApi = WXAPIFactory.createWXAPI(view.getHostActivity(), ThirdPartyConfig.getWXAppId(view.getHostActivity().getApplicationContext()), false);
        // Without WeChat installed no receiver is registered, so no code can arrive and bindWx
        // never sends; the view is told WeChat is unavailable.
        if (wxApi.isWXAppInstalled()) {
            registerWxReceiver();
        }
        else {
            view.setWxAvailable(false);
        }
    }

    private void bindWx(String thirdCategory, String authCode) {
        if (PatchProxy.isSupport(new Object[]{thirdCategory, authCode}, this, changeQuickRedirect, 12470390)) {
            PatchProxy.accessDispatch(new Object[]{thirdCategory, authCode}, this, changeQuickRedirect, 12470390);
            return;
        }
        // Example: if the code broadcast arrives first, wxAuthorized is true but loginRequested is
        // false, so nothing happens; the later onAuthCodeReceived call sets loginRequested and
        // comes back here with both true and the stored authCode.
        if (wxAuthorized && loginRequested) {
            if (ActivityUtils.isActivityFinished(view.getHostActivity())) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("accessToken", accessToken);
            map.put("code", authCode);
            map.put("appid", ThirdPartyConfig.getWXAppId(view.getHostActivity()));
            map.put("thirdCategory", thirdCategory);
            // After authorizeDefault bgSource is -1 and the key is absent; a value of 3 would be
            // sent as the string "3".
            if(bgSource != -1){
                map.put("bgSource", String.valueOf(bgSource));
            }
            // Loading is shown before subscribing, and both the success and error handlers hide
            // it.
            view.showLoading();
            // The call runs on the io scheduler, and results are observed on the main thread,
            // where the view methods are called.
            subscriptions.add(ThirdPartyApiClient.getService().bindWX(map)
                    .compose(ResponseTransformer.create())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EPassportApiResponse -> onBindSuccess(EPassportApiResponse)
                            , throwable -> onBindError(throwable)));
        }
    }

    private void onBindSuccess(EPassportApiResponse bindWXResponse) {
        if (PatchProxy.isSupport(new Object[]{bindWXResponse}, this, changeQuickRedirect, 6662808)) {
            PatchProxy.accessDispatch(new Object[]{bindWXResponse}, this, changeQuickRedirect, 6662808);
            return;
        }
        view.hideLoading();
        view.showBindSuccess();
    }

    private void onBindError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 6771625)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 6771625);
            return;
        }
        view.hideLoading();
        view.showBindError(e);
    }

    private void registerWxReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1113285)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1113285);
            return;
        }
        if (ActivityUtils.isActivityFinished(view.getHostActivity())) {
            return;
        }

        if (wxReceiver == null && view != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("weixinlogin");
            wxReceiver = new WXLoginReceiver();
            wxReceiver.setCallback(new WxLoginCallback() {
                @Override
                public void onLoginSuccess(final String code) {
                    // The code is stored so that a later onAuthCodeReceived call can reuse it.
                    wxAuthorized = true;
                    authCode = code;
                    bindWx("WECHAT_MOBILE_APP", authCode);
                }

                @Override
                public void onLoginFailed() {
                    if (view != null) {
                        view.showAuthFailed();
                    }
                }
            });
            // If registration throws, the receiver is dropped, so unregisterWxReceiver has nothing
            // to unregister.
            try {
                LocalBroadcastManager.getInstance(view.getHostActivity()).registerReceiver(wxReceiver, intentFilter);
            } catch (Exception ignore) {
                wxReceiver = null;
            }
        }
    }

    private void unregisterWxReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4850150)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4850150);
            return;
        }
        // Only a registered receiver is unregistered; the field is reset even when this check
        // fails.
        if (wxReceiver != null && view != null && view.getHostActivity() != null) {
            LocalBroadcastManager.getInstance(view.getHostActivity()).unregisterReceiver(wxReceiver);
        }
        wxReceiver = null;
    }

    /**
     * Uses the code already stored by the receiver; if none has arrived, wxAuthorized is still
     * false and bindWx does nothing until the broadcast comes.
     */
    public void onAuthCodeReceived() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2294643)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2294643);
            return;
        }
        loginRequested = true;
        bindWx("WECHAT_MOBILE_APP", authCode);
    }

    /**
     * 发起微信授权，bgSource 为 -1 时不上传该参数。
     * @param accessToken   账号的accessToken
     * @param bgSource 来源业务线标识
     */
    public void authorize(@NonNull String accessToken, int bgSource) {
        if (PatchProxy.isSupport(new Object[]{accessToken, bgSource}, this, changeQuickRedirect, 824137)) {
            PatchProxy.accessDispatch(new Object[]{accessToken, bgSource}, this, changeQuickRedirect, 824137);
            return;
        }
        // Both values are stored before any check, because bindWx reads them later, when the code
        // arrives.
        this.accessToken = accessToken;
        this.bgSource = bgSource;
        if (ActivityUtils.isActivityFinished(view.getHostActivity())) {
            return;
        }
        // No bind happens here; bindWx runs only later, from the receiver callback or from
        // onAuthCodeReceived.
        if (wxApi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "epassport";
            wxApi.sendReq(req);
        } else if (view != null) {
            // Asks the user to install WeChat instead of sending the request.
            ProgressHelper.showMessage(view.getHostActivity(), "请先安装微信");
        }
    }

    /**
     * 不带bgSource发起微信授权
     * @param accessToken   账号的accessToken
     */
    public void authorizeDefault(@NonNull String accessToken) {
        if (PatchProxy.isSupport(new Object[]{accessToken}, this, changeQuickRedirect, 5937094)) {
            PatchProxy.accessDispatch(new Object[]{accessToken}, this, changeQuickRedirect, 5937094);
            return;
        }
        // -1 is the value that bindWx treats as "leave bgSource out".
        authorize(accessToken, -1);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4904214)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4904214);
            return;
        }
        // Clearing unsubscribes the pending bind call, so its handlers no longer touch the view.
        subscriptions.clear();
        unregisterWxReceiver();
    }

    public
    @Override
    void onPause() {
        // Resetting both gates means the code and onAuthCodeReceived must both happen again after
        // a pause before bindWx sends; authCode itself is kept.
        loginRequested = false;
        wxAuthorized = false;
    }
}
