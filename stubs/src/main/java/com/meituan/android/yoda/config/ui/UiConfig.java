// Stand-in for the Yoda verification SDK's look settings (outside code, not served): the host sets
// no look of its own here, so pages keep the SDK's default style: plain blue button text, grey
// arrows and tips; no slider, divider or close-button art of its own (null: the page's own art).
package com.meituan.android.yoda.config.ui;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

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

    public boolean hasThemeColor() {
        return true;
    }

    /** The caption colour the host set, or -1 for none. */
    public int getTextColor() {
        return -1;
    }

    /** The slider's tip ("first line-second line"), or null for the page's own. */
    public String getSliderTipText() {
        return null;
    }

    public Drawable getSliderKeyDrawable() {
        return null;
    }

    public Drawable getSliderSuccessDrawable() {
        return null;
    }

    public Drawable getSliderFailedDrawable() {
        return null;
    }

    public Drawable getSliderProgressBackground() {
        return null;
    }

    public Drawable getSliderFailedBackground() {
        return null;
    }

    public Drawable getDividerBackground() {
        return null;
    }

    public Drawable getCloseBackground() {
        return null;
    }

    /** The host's face-page settings (titles, colours, links), or null for none. */
    public JSONObject getConfig() {
        return null;
    }
}
