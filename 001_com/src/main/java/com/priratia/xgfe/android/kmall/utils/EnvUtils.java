/*
 * Answers environment questions from stored settings and the current KMallEnv hosts. A URL counts
 * as belonging to the mall when it starts with the fixed release host or with the current
 * environment host, so the release host always matches. The debug and feature flags are constants.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;

/**
 * 封装各种环境的辅助方法。
 */
public final class EnvUtils {

    public static int getMmpShareEnv() {
        // Reads the "mmp_share_env" int from the "debug_kit_sp_name" preferences, with 0 as the
        // default when the key is missing.
        SharedPreferences sharedPreferences = KmallApplication.getInstance().getSharedPreferences("debug_kit_sp_name", Context.MODE_PRIVATE);
        int env = sharedPreferences.getInt("mmp_share_env", 0);
        // Only 0, 1 and 2 are accepted; any other stored value, for example 5, falls back to 0.
        if(env == 0 || env == 1 || env == 2){
            return env;
        }
        return 0;
    }

    /**
     * 判断是否为商城接口链接
     */
    public static boolean isKmallUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String envHost = KMallEnv.getInstance().getCurrentApiHost();
        // When the current environment has no host, the error is logged and only the release host
        // prefix is checked.
        if (TextUtils.isEmpty(envHost)) {
            LogUtils2.logError("KmEnvConfig isKmallUrl() error, envHost invalid");
            return url.startsWith(KMallEnv.RELEASE_ENV_HOST);
        }
        return url.startsWith(KMallEnv.RELEASE_ENV_HOST) || url.startsWith(envHost);
    }

    public static boolean isKmallWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String envWeb = KMallEnv.getInstance().getCurrentWXHost();
        // As in isKmallUrl, a missing web host leaves only the fixed web prefix as a match.
        if (TextUtils.isEmpty(envWeb)) {
            LogUtils2.logError("KmEnvConfig isKmallWebUrl() error, wxMallHost invalid");
            return url.startsWith("https://web.example/");
        }
        return url.startsWith("https://web.example/") || url.startsWith(envWeb);
    }

    /**
     * 判断是否是debug环境
     */
    public static boolean isDebugEnv() {
        return false;
    }

    /**
     * Always true, so callers that test it always take the enabled path.
     */
    public static boolean isFeatureEnabled() {
        return true;
    }
}
