package com.meituan.epassport.libcore.wxapi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Hands a WeChat authorization code on to the sign-in screens that wait for it, as the local
 * "weixinlogin" broadcast that the app's WeChat entry sends: an empty code is a refused one.
 */
public class WXLoginHelper {
    public static void handleAuthResult(Context context, String authCode) {
        Intent intent = new Intent("weixinlogin");
        intent.putExtra("result", TextUtils.isEmpty(authCode) ? BaseResp.ErrCode.ERR_AUTH_DENIED : BaseResp.ErrCode.ERR_OK);
        intent.putExtra("code", authCode);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
