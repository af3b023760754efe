/*
 * Receives the broadcast with the outcome of a WeChat authorization and drives the rest of the
 * login through a LoginCallback. On success with a non-empty code, it asks WeChat's OAuth endpoint
 * through HttpRequestUtils to swap the code for an access token. LoginResultHandler gets the reply
 * as a Message, parses the JSON with Gson and calls the matching success or failure method. The
 * callback must be set with setCallback before a broadcast arrives, and the receiver passes that
 * same object on to each handler it creates.
 */
package com.meituan.epassport.libcore.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.epassport.libcore.utils.HttpRequestUtils;
import com.meituan.epassport.libcore.utils.AppInfoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 微信登陆回调类，经过此类后将登陆回调传由外界处理
 */
public class WXLoginReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read without a null check in onReceive, so it has to be set before an intent with result 0
     * is delivered.
     */
    private LoginCallback callback;

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "708207c753f075e571f9d5e986e9e985", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "708207c753f075e571f9d5e986e9e985");
            return;
        }
        if (intent.hasExtra("result")) {
            int resultCode = intent.getIntExtra("result", -2);
            String code = intent.getStringExtra("code");
            switch (resultCode) {
                // 授权成功
                case 0:
                    if (TextUtils.isEmpty(code)) {
                        callback.onCodeEmpty();
                    } else {
                        callback.onCodeReceived();
                        // Built with the default Handler constructor, so it binds to the Looper of
                        // the thread running onReceive, and handleMessage later runs on that same
                        // thread.
                        LoginResultHandler mHandler = new LoginResultHandler(callback);
                        callback.onTokenRequestStart();
                        // 用授权码换取access_token，结果以what为1的消息回传
                        HttpRequestUtils.requestAsync(mHandler, String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", AppInfoUtils.getWXAppId(context.getApplicationContext()), AppInfoUtils.getWXAppSecret(context.getApplicationContext()), Uri.encode(code)), 1);
                    }
                    break;

            }
        }
    }

    /**
     * Turns each reply Message into exactly one callback. A what of 1 is read as a WXAccessToken
     * and a what of 4 as a WXUserInfo; other what values are ignored. The JSON body is the string
     * under the key result in the message's data Bundle.
     */
    public static class LoginResultHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LoginCallback callback;

        public LoginResultHandler(LoginCallback callback) {
            if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "e3e669420bd259d9985ad2dfa48bff86", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "e3e669420bd259d9985ad2dfa48bff86");
                return;
            }
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "4ad1a31b79102730a4b8bfaba593461f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "4ad1a31b79102730a4b8bfaba593461f");
                return;
            }
            switch (msg.what) {
                // 获取access_token结果
                case 1:
                    Bundle bundleget = msg.getData();
                    //转换
                    if (TextUtils.isEmpty(bundleget.getString("result"))) {
                        callback.onTokenFailed("result is null");
                    } else {
                        WXAccessToken wxAccessToken = null;
                        try {
                            wxAccessToken = new Gson().fromJson(bundleget.getString("result"), WXAccessToken.class);
                        } catch (JsonSyntaxException ignored) {
                        }
                        if (wxAccessToken == null) {
                            callback.onTokenFailed("result is null");
                        } else if (wxAccessToken.getErrcode() != 0) {
                            callback.onTokenFailed(wxAccessToken.getErrmsg());
                        } else {
                            callback.onTokenReceived(wxAccessToken);
                        }
                    }
                    break;
                // 获取用户信息结果
                case 4:
                    // Same steps as the token case, but parsed into WXUserInfo and reported
                    // through onUserInfoReceived or onUserInfoFailed.
                    Bundle bundleuser = msg.getData();
                    //转换
                    if (TextUtils.isEmpty(bundleuser.getString("result"))) {
                        callback.onUserInfoFailed("result is null");
                    } else {
                        WXUserInfo wxUserInfo = null;
                        try {
                            wxUserInfo = new Gson().fromJson(bundleuser.getString("result"), WXUserInfo.class);
                        } catch (JsonSyntaxException ignored) {
                        }
                        if (wxUserInfo == null) {
                            callback.onUserInfoFailed("result is null");
                        } else if (wxUserInfo.getErrcode() != 0) {
                            callback.onUserInfoFailed(wxUserInfo.getErrmsg());
                        } else {
                            callback.onUserInfoReceived(wxUserInfo);
                        }
                    }
                    break;
            }
        }
    }
}
