// Stand-in for the Yoda verification SDK's look settings (outside code, not served): the host sets
// no look of its own here, so buttons keep the SDK's plain blue text.
package com.meituan.android.yoda.config.ui;

public final class UiConfig {
    private static final UiConfig INSTANCE = new UiConfig();

    private UiConfig() {
    }

    public static UiConfig getInstance() {
        return INSTANCE;
    }

    public int getButtonTextColor() {
        return 0xFF1E88E5;
    }
}
