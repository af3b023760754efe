package com.meituan.epassport.libcore.utils;

import android.content.Context;

import com.meituan.android.talmetia.Registry;
import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;

/**
 * The app's WeChat settings that the WeChat sign-in calls go with: the app id and the app secret
 * from the app's service settings ("service" wxAppId, wxAppSecret); null where the app holds none.
 */
public class AppInfoUtils {
    public static String getWXAppId(Context context) {
        return ThirdPartyConfig.getWXAppId(context);
    }

    public static String getWXAppSecret(Context context) {
        return Registry.instance.getEntry("service").get("wxAppSecret", null);
    }
}
