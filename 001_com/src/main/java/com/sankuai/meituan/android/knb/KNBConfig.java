package com.sankuai.meituan.android.knb;

import android.content.Context;

/**
 * The container's switches, kept in the app's "knb_config" preferences; a switch that is not
 * there has its default.
 */
public final class KNBConfig {

    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        Context context = KNBWebManager.getContext();
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences("knb_config", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
