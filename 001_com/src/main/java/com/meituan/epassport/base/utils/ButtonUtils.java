package com.meituan.epassport.base.utils;

import android.widget.Button;

import com.meituan.epassport.theme.ThemeConfig;

/**
 * Gives the sign-in forms' buttons the theme's button background.
 */
public final class ButtonUtils {
    private ButtonUtils() {
    }

    public static void applyStyle(Button button) {
        button.setBackgroundResource(ThemeConfig.getButtonBackgroundRes());
    }
}
