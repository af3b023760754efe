// Stand-in for the MSC SDK's intent helper (not in the first commit): extras read with a default, a
// missing intent or a bad extra giving the default.
package com.meituan.msc.common.utils;

import android.content.Intent;

public final class IntentUtil {
    private IntentUtil() {
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        try {
            return intent == null ? defaultValue : intent.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static float getFloatExtra(Intent intent, String name, float defaultValue) {
        try {
            return intent == null ? defaultValue : intent.getFloatExtra(name, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        try {
            return intent == null ? defaultValue : intent.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
