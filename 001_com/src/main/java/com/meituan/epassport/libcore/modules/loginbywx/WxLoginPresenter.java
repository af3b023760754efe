package com.meituan.epassport.libcore.modules.loginbywx;

import android.content.Context;
import android.net.Uri;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * A WeChat login: WeChat is asked for an authorization; where WeChat is not installed the login
 * fails at once. The third-party type and the token that WeChat hands back are what the other
 * logins send along to bind it.
 */
public class WxLoginPresenter {
    private final WxLoginView view;
    private final int thirdType;
    private final Uri scanUri;
    private String thirdToken;

    public WxLoginPresenter(WxLoginView view, int thirdType, Uri scanUri) {
        this.view = view;
        this.thirdType = thirdType;
        this.scanUri = scanUri;
    }

    public void startLogin() {
        if (!isWxInstalled(view.getFragmentActivity())) {
            view.onWxLoginFailure(new IllegalStateException("WeChat is not installed"));
            return;
        }
        view.onWxLoginStart();
        requestAuth(view.getFragmentActivity(), scanUri);
    }

    public static boolean isWxInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }

    /** Asks WeChat to authorize this app; its answer comes back to the app's WeChat entry. */
    public static void requestAuth(Context context, Uri scanUri) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = scanUri == null ? "" : scanUri.toString();
        WXAPIFactory.createWXAPI(context, null).sendReq(req);
    }

    public int getThirdType() {
        return thirdType;
    }

    /** The token of the WeChat login, null until WeChat has handed one back. */
    public String getThirdToken() {
        return thirdToken;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void destroy() {
    }
}
