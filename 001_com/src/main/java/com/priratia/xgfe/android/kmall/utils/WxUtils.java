package com.priratia.xgfe.android.kmall.utils;

import android.content.Context;

import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.functions.Action0;

/**
 * WeChat helpers of the app's screens.
 */
public final class WxUtils {

    private WxUtils() {
    }

    /**
     * Copies {@code name} (an official account's name, to paste into WeChat's search) under the
     * privacy {@code scene}, then opens WeChat; {@code onCopied}, when given, runs once the name is
     * on the clipboard.
     */
    public static void openWeChat(Context context, String name, String scene, Action0 onCopied) {
        AppUtils2.copyToClipboard(context, name, scene, onCopied);
        WXAPIFactory.createWXAPI(context, ThirdPartyConfig.getWXAppId(context.getApplicationContext()), false).openWXApp();
    }
}
