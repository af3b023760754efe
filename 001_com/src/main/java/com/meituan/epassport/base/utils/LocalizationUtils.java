package com.meituan.epassport.base.utils;

import android.content.Context;

import com.meituan.epassport.base.EPassportSdkManager;

import java.util.Map;

/**
 * The sign-in SDK's texts by key: the app's string resource of that name when it has one, else
 * the built-in text given with the key.
 */
public final class LocalizationUtils {
    private LocalizationUtils() {
    }

    public static String getString(String key, String fallback) {
        Context context = EPassportSdkManager.getContext();
        if (context == null) {
            return fallback;
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? fallback : context.getString(id);
    }

    /** A text template by key with its {name} parameters filled in; the given text when the app has no template of that name. */
    public static String formatText(String key, Map<String, ?> params, String fallback) {
        String template = getString(key, null);
        if (template == null) {
            return fallback;
        }
        for (Map.Entry<String, ?> param : params.entrySet()) {
            template = template.replace("{" + param.getKey() + "}", String.valueOf(param.getValue()));
        }
        return template;
    }
}
