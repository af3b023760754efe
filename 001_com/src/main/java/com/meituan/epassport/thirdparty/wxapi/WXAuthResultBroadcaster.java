package com.meituan.epassport.thirdparty.wxapi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Hands WeChat's answer to a sign-in authorization on to the sign-in screens that wait for it: a
 * local "weixinlogin" broadcast with the result code and, for an authorization, its code.
 */
public class WXAuthResultBroadcaster {
    public static void sendResult(Context context, BaseResp resp) {
        Intent intent = new Intent("weixinlogin");
        intent.putExtra("result", resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
