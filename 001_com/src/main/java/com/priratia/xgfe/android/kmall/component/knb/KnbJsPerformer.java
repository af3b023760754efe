/*
 * Serves the web page's native bridge calls by extending AbstractJSBPerformer: each override reads
 * app state or starts an app action, answers through the delegate's successCallback or
 * failCallback, and most then report the call through BabelReportUtils. Login cannot finish at
 * once, so login stores its delegate and a later invokeLoginCallback completes it. Share fills in
 * missing fields with fallbacks, builds a ShareBaseBean, opens the share dialog, and records a
 * click event when the user picks a channel.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titans.js.JsHost;
import com.dianping.titansadapter.AbstractJSBPerformer;
import com.dianping.titansmodel.TTBind;
import com.dianping.titansmodel.TTCityInfo;
import com.dianping.titansmodel.TTFingerprint;
import com.dianping.titansmodel.TTPay;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.TTUploadPhoto;
import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansmodel.apimodel.BindTitans;
import com.dianping.titansmodel.apimodel.GetFingerprintTitans;
import com.dianping.titansmodel.apimodel.PayTitans;
import com.dianping.titansmodel.apimodel.ShareTitans;
import com.dianping.titansmodel.apimodel.UploadPhotoTitans;
import com.meituan.epassport.manage.plugins.CallbackRegistry;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.appinit.MtModule;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageEmitter;
import com.priratia.xgfe.android.kmall.share.data.ShareChannel;
import com.priratia.xgfe.android.kmall.share.ui.ShareBuilder;
import com.priratia.xgfe.android.kmall.share.ui.ShareDialogHelper;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.BabelReportUtils;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.ShareUtils;
import com.priratia.xgfe.android.kmall.utils.ShareUtils2;

import java.util.HashMap;

import org.json.JSONObject;

public class KnbJsPerformer extends AbstractJSBPerformer {

    /**
     * Holds the one pending login call between login and invokeLoginCallback; it is null when no
     * login is waiting.
     */
    public IJSHandlerDelegate<TTResult> loginDelegate;

    public UserManager userModel;


    public KnbJsPerformer(@NonNull UserManager user) {
        this.userModel = user;
    }


    // Completes the pending login bridge call, if any, and clears it.
    public void invokeLoginCallback() {
        if (loginDelegate != null) {
            loginDelegate.successCallback(new TTResult());
        }
        // Cleared after the callback, so a second invokeLoginCallback call does nothing.
        loginDelegate = null;
    }

    @Override
    public void pay(PayTitans titans, IJSHandlerDelegate<TTPay> delegate) {
        // 支付能力
    }

    @Override
    public void login(IJSHandlerDelegate<TTResult> delegate) {
        // Stored before navigation starts; a second login before completion replaces the earlier
        // delegate, and that earlier one then gets no callback.
        this.loginDelegate = delegate;
        Router.getInstance().toLogin(AppModule.getContext());
        BabelReportUtils.reportKNBBridgeCall("login", delegate);
    }

    @Override
    public void logout(IJSHandlerDelegate<TTResult> delegate) {
        LogUtils2.log("XGKNBJSBPerformer logout");
        // Session state is cleared first, and the main activity is only messaged if it is still
        // alive; only then are the stored preference and callbacks reset and the user sent to the
        // main screen.
        userModel.clearLogin();
        if (MainMSCActivity.activityHolder.isActivityAlive()) {
            MessageEmitter.emitMessageType(99);
        }
        AppModule.getRxPreferences().getBoolean("need_show_address_pop_view").set(false);
        CallbackRegistry.resetStartCallback();
        CallbackRegistry.clearExtendedCallback();
        Router.getInstance().toMain(0, 2, null, AppModule.getContext());
        // Success is returned right after navigation is started, without waiting for it to finish.
        delegate.successCallback(new TTResult());
        BabelReportUtils.reportKNBBridgeCall("logout", delegate);
    }

    @Override
    public void getUserInfo(IJSHandlerDelegate<TTUserInfo> delegate) {
        delegate.successCallback(userModel.getTTUserInfo());
        BabelReportUtils.reportKNBBridgeCall("getUserInfo", delegate);
    }

    @Override
    public void getCityInfo(IJSHandlerDelegate<TTCityInfo> delegate) {
        TTCityInfo ttCityInfo = new TTCityInfo();
        // These values come from the UserManager singleton, not from the userModel field; the city
        // id is a number turned into a string, e.g. 10 becomes "10".
        ttCityInfo.cityId = String.valueOf(UserManager.getInstance().getCityId());
        ttCityInfo.cityName = UserManager.getInstance().getCityName();
        delegate.successCallback(ttCityInfo);
        BabelReportUtils.reportKNBBridgeCall("getCityInfo", delegate);
    }

    @Override
    public void getFingerprint(GetFingerprintTitans titans, IJSHandlerDelegate<TTFingerprint> delegate) {
        TTFingerprint fingerprint = new TTFingerprint();
        fingerprint.fingerprint = MtModule.getInstance().getFingerprint().getFingerPrint();
        delegate.successCallback(fingerprint);
        BabelReportUtils.reportKNBBridgeCall("getFingerprint", delegate);
    }

    @Override
    public void uploadPhoto(UploadPhotoTitans titans, IJSHandlerDelegate<TTUploadPhoto> delegate) {
        // KNB上传图片能力
    }

    @Override
    public void share(ShareTitans titans, IJSHandlerDelegate<TTShare> delegate) {
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "通过分享桥实现分享");
        // With no parameters, only a log line is written, and neither callback fires.
        if (titans == null) {
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "分享桥失败：参数为null");
            return;
        }
        // Null fields become empty strings, so the isEmpty checks below can swap in fallbacks.
        String url = titans.url != null ? titans.url : "";
        String iconUrl = titans.image != null ? titans.image : "";
        String subtitle = titans.desc != null ? titans.desc : "";

        TTShare ttShare = new TTShare();
        JsHost jsHost = delegate.getJsHost();
        if (jsHost == null) {
            ttShare.errorMsg = "no host";
            delegate.failCallback(ttShare);
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "分享桥失败：no host");
            return;
        }
        Activity activity = jsHost.getActivity();
        if (activity == null) {
            ttShare.errorMsg = "no activity";
            delegate.failCallback(ttShare);
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "分享桥失败：no activity");
            return;
        }

        // An empty or null title falls back to a fixed promotional sentence.
        String shareTitle = titans.title;
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "我在示例商城发现了一个活动，赶快来围观吧。";
        }
        // The link is built from the page url; when the page gives no mini program path, one is
        // built from that link.
        String fallbackUrl = ShareUtils2.buildShareUrl(url);
        String wxPath = titans.miniProgramPath;
        if (TextUtils.isEmpty(wxPath)) {
            wxPath = ShareUtils.buildWebViewPath(fallbackUrl);
        }

        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = "https://img.example/share/default_icon.png";
        }
        ShareBaseBean shareBaseBean = new ShareBuilder()
                .withTitle(shareTitle)
                .withContent(subtitle)
                .withLink(fallbackUrl)
                .withImageUrl(iconUrl)
                .withDescription("<MINI_PROGRAM_ID>")
                .withSourceTag(wxPath)
                .build();

        // doShare gets the raw page url, not the built link, and reportShare later reads the
        // promotion id from it. Success is sent as soon as the dialog is shown, before the user
        // picks a channel.
        doShare(url, activity, shareBaseBean);
        delegate.successCallback(ttShare);
        BabelReportUtils.reportKNBBridgeCall("share", delegate);
    }

    @Override
    public void bind(BindTitans titans, IJSHandlerDelegate<TTBind> delegate) {
    }

    @Override
    public void getLocation(JSONObject jsonObject, IJSHandlerDelegate<JsBridgeResult> iJSHandlerDelegate) {
        // The superclass handler runs first; this method then answers with the stored coordinates.
        super.getLocation(jsonObject, iJSHandlerDelegate);
        JsBridgeResult result = new JsBridgeResult();
        if (UserManager.getInstance().hasLocation()) {
            result.putProperty("lng", UserManager.getInstance().getLongitude());
            result.putProperty("lat", UserManager.getInstance().getLatitude());
            iJSHandlerDelegate.successCallback(result);

        } else {
            // With no stored location, the call fails with error code -1 and a message meaning the
            // coordinates were not obtained.
            result.errorMsg = "未获取到经纬度";
            result.errorCode = -1;
            iJSHandlerDelegate.failCallback(result);
        }
        BabelReportUtils.reportKNBBridgeCall("getLocation", iJSHandlerDelegate);
    }

    private static void doShare(String fallbackUrl, Activity activity, ShareBaseBean shareBaseBean) {
        // The lambda runs once the user picks a channel in the dialog, and it passes that channel
        // on to reportShare.
        ShareDialogHelper.show(activity, shareChannel -> reportShare(fallbackUrl, activity, shareChannel), null, null, shareBaseBean);
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "分享桥成功");
    }

    private static void reportShare(String fallbackUrl, Activity activity, ShareChannel shareChannel) {
        String tabName = getShareChannelName(shareChannel);
        // The event's extra data is nested as {"custom": {"promotion_id": ..., "tab_name": ...}}.
        HashMap<String, Object> customMap = new HashMap<>(2);
        customMap.put("promotion_id", LinkUtils.parsePromotionId(fallbackUrl));
        customMap.put("tab_name", tabName);
        HashMap<String, Object> extraMap = new HashMap<>(2);
        extraMap.put("custom", customMap);
        StatisticsReporter.trackModelClick(activity, "b_kuailv_qe03dd69_mc", "page_landing", extraMap);
    }

    /**
     * Only WX_FRIEND, WX_CIRCLE and COPY_LINK have names; any other channel gives null, which is
     * then reported as tab_name.
     */
    @Nullable
    private static String getShareChannelName(ShareChannel shareChannel) {
        switch (shareChannel) {
            case WX_FRIEND:
                return "微信好友";
            case WX_CIRCLE:
                return "朋友圈";
            case COPY_LINK:
                return "复制链接";
        }
        return null;
    }
}
