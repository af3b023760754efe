// Stand-in for the environment-check SDK's collector (not served); the native sniffing engine is
// not rebuilt, so this keeps what native hands over as the state native reads back.
package com.meituan.mtshadow.collect;

public class EnvCollector {
    public static void start() {
        if (!ShadowConfig.isEnabled()) {
            EnvState.value = null;
        }
    }

    public static void onNativeString(String value) {
        if (ShadowConfig.isEnabled()) {
            EnvState.value = value;
        }
    }

    public static void onNativeArgs(Object[] args) {
        if (ShadowConfig.isEnabled()) {
            EnvState.value = args;
        }
    }

    public static void onNativeEvent() {
    }
}
