package com.meituan.epassport.thirdparty.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Hears the local "weixinlogin" broadcast (b.a) and hands WeChat's answer to its callback: a
 * granted authorization with its code, anything else as refused.
 */
public class WXLoginReceiver extends BroadcastReceiver {
    private WxLoginCallback callback;

    public void setCallback(WxLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback == null) {
            return;
        }
        String code = intent.getStringExtra("code");
        if (intent.getIntExtra("result", BaseResp.ErrCode.ERR_AUTH_DENIED) == BaseResp.ErrCode.ERR_OK && !TextUtils.isEmpty(code)) {
            callback.onLoginSuccess(code);
        } else {
            callback.onLoginFailed();
        }
    }
}
