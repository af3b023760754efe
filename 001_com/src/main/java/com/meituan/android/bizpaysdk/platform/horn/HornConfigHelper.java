package com.meituan.android.bizpaysdk.platform.horn;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the pay SDK's cached remote config (the one HornConfigManager registers): its entries for the
 * reports, and the config version of each pay plugin (by its SDK source).
 */
public class HornConfigHelper {
    private static final String HORN_KEY = "horn_biz_pay_sdk_config";

    private static JSONObject cachedConfig() {
        try {
            String content = Horn.accessCache(HORN_KEY);
            return TextUtils.isEmpty(content) ? null : new JSONObject(content);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Map<String, String> getPlatformParams() {
        Map<String, String> params = new HashMap<>();
        JSONObject config = cachedConfig();
        if (config != null) {
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, config.optString(key));
            }
        }
        return params;
    }

    public static String getHornVersion(String sdkSource) {
        JSONObject config = cachedConfig();
        JSONObject plugin = config == null || TextUtils.isEmpty(sdkSource) ? null : config.optJSONObject(sdkSource);
        return plugin == null ? null : plugin.optString("version", null);
    }

    /** The bundle name of a pay plugin (by its SDK source) in the cached config, or null. */
    public static String getBundleName(String sdkSource) {
        JSONObject config = cachedConfig();
        JSONObject plugin = config == null || TextUtils.isEmpty(sdkSource) ? null : config.optJSONObject(sdkSource);
        return plugin == null ? null : plugin.optString("bundle_name", null);
    }
}
