// Stand-in for the Yoda verification SDK's look settings (outside code, not served): the host sets
// no look of its own here, so the switch colour is the SDK's plain grey.
package com.meituan.android.yoda.config.ui;

public final class UiConfigManager {
    private static final UiConfigManager INSTANCE = new UiConfigManager();

    private UiConfigManager() {
    }

    public static UiConfigManager getInstance() {
        return INSTANCE;
    }

    public int getSwitchColor() {
        return 0xFF999999;
    }
}
