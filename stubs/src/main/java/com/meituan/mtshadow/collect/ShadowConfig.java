// Stand-in for the environment-check SDK's config holder (not served): whether collecting is on.
package com.meituan.mtshadow.collect;

public class ShadowConfig {
    private static volatile boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
