// Stand-in for the Yoda verification SDK's look settings (outside code, not served): the host sets
// no look of its own here, so pages keep the SDK's default style: plain blue button text, grey
// arrows and tips.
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

    public boolean isDefaultStyle() {
        return true;
    }

    public int getArrowColor() {
        return 0xFF999999;
    }

    public int getTipTextColor() {
        return 0xFF999999;
    }

    public int getThemeColor() {
        return 0xFF1E88E5;
    }

    public int getLoadingColor() {
        return 0xFF1E88E5;
    }
}
