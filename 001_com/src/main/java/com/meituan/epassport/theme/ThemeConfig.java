package com.meituan.epassport.theme;

import com.meituan.epassport.R;

/**
 * The sign-in widgets' theme: the colour resource of the selected step and tab, and the
 * screens' theme style.
 */
public enum ThemeConfig {
    INSTANCE;

    /** The same configuration, under the name the base screens read it by. */
    public static final ThemeConfig theme = INSTANCE;

    private int themeColor = R.color.biz_theme_color;
    private int themeResId = -1;

    public int getThemeColor() {
        return themeColor;
    }

    /** The screens' theme style, or -1 to keep the one the manifest gives. */
    public int getThemeResId() {
        return themeResId;
    }
}
