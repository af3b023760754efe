package com.meituan.epassport.base.thirdparty;

import android.content.Context;

import com.meituan.android.talmetia.Registry;

/**
 * The WeChat app id that the sign-in SDK's WeChat calls go with: the one the app's service
 * settings hold ("service" wxAppId, where the app's other SDKs take it too), or null where the
 * app holds none.
 */
public class ThirdPartyConfig {
    public static String getWXAppId(Context context) {
        return Registry.instance.getEntry("service").get("wxAppId", null);
    }
}
