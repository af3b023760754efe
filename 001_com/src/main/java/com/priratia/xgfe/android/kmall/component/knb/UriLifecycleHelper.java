package com.priratia.xgfe.android.kmall.component.knb;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.toast.KLToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Takes over the app's account link that another app has to answer: the WeChat bind link
 * (/mall/action/wechatbind) asks WeChat to authorize this account, with the page that got the link
 * kept open (loading) until WeChat answers through {@link IntegerRelayHolder} (WXEntryActivity).
 */
public final class UriLifecycleHelper {

    /** The page that got the link: it shows the wait and the results. */
    public interface LoadingCallback {
        void showLoading();

        void hideLoading();

        void showUnbindSuccess();
    }

    private static final String WECHAT_BIND_PATH = "/mall/action/wechatbind";

    private final Activity activity;
    private final Uri uri;
    private boolean authorizing;
    private boolean inWeChat;

    public <T extends Activity & LoadingCallback> UriLifecycleHelper(T activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    /** True when this helper takes the link over; the page then waits for WeChat's answer. */
    public boolean intercept() {
        if (!WECHAT_BIND_PATH.equals(uri.getPath())) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ThirdPartyConfig.getWXAppId(activity.getApplicationContext()), false);
        if (!api.isWXAppInstalled()) {
            KLToast.create(activity, activity.getString(R.string.have_not_install_wx), Toast.LENGTH_SHORT).show();
            activity.finish();
            return true;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechatbind";
        authorizing = api.sendReq(req);
        LogUtils2.logInfo("UriLifecycleHelper WeChat authorize sent: {0}", authorizing);
        if (authorizing) {
            ((LoadingCallback) activity).showLoading();
        } else {
            activity.finish();
        }
        return true;
    }

    /** Back from WeChat: the wait ends. */
    public void onResume() {
        if (inWeChat) {
            inWeChat = false;
            ((LoadingCallback) activity).hideLoading();
        }
    }

    /** The page leaves for WeChat once the authorization is asked. */
    public void onPause() {
        inWeChat = authorizing;
    }

    public void onDestroy() {
        ((LoadingCallback) activity).hideLoading();
    }
}
