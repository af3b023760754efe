package com.sankuai.android.share.common.util;

import android.content.Context;

import com.sankuai.android.share.util.AppInstallChecker;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Whether the WeChat and QQ SDKs can share: WeChat's SDK asks the installed app itself; the QQ
 * app needs only to be installed.
 */
public final class ShareSdkUtil {

    private ShareSdkUtil() {
    }

    public static boolean isWeixinSupported(Context context) {
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }

    public static boolean isQqSupported(Context context) {
        return AppInstallChecker.isQqInstalled(context);
    }
}
