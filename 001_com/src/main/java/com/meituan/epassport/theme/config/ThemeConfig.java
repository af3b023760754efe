package com.meituan.epassport.theme.config;

import android.view.View;

import com.meituan.epassport.R;

/**
 * The sign-in pages' look: the page background (a colour resource, -1 keeping each page's own; a
 * background resource, 0 for none), the dialogs' theme (0 keeps the default one), the check
 * boxes' two backgrounds, and the action bar's colours, right-hand text (-1 for none), its click
 * and the back icon (-1 for the default one).
 */
public final class ThemeConfig {
    private static int backgroundColorResId = -1;
    private static int backgroundResId;
    private static int dialogTheme;
    private static int checkedBackgroundRes = R.color.biz_checked;
    private static int uncheckedBackgroundRes = R.color.biz_unchecked;
    private static int actionBarBackgroundColor = R.color.epassport_color_white;
    private static int actionBarTitleColor;
    private static int actionBarRightColor = R.color.biz_theme_color;
    private static int actionBarRightText = -1;
    private static int actionBarLeftDrawable = -1;
    private static int themeColorRes = R.color.biz_theme_color;
    private static View.OnClickListener actionBarRightClickListener;

    private ThemeConfig() {
    }

    /** The colour resource that themed buttons and texts take, -1 for none. */
    public static int getThemeColorRes() {
        return themeColorRes;
    }

    public static int getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public static int getBackgroundResId() {
        return backgroundResId;
    }

    public static int getDialogTheme() {
        return dialogTheme;
    }

    public static int getCheckedBackgroundRes() {
        return checkedBackgroundRes;
    }

    public static int getUncheckedBackgroundRes() {
        return uncheckedBackgroundRes;
    }

    public static int getActionBarBackgroundColor() {
        return actionBarBackgroundColor;
    }

    public static int getActionBarTitleColor() {
        return actionBarTitleColor;
    }

    public static int getActionBarRightColor() {
        return actionBarRightColor;
    }

    public static int getActionBarRightText() {
        return actionBarRightText;
    }

    public static int getActionBarLeftDrawable() {
        return actionBarLeftDrawable;
    }

    public static View.OnClickListener getActionBarRightClickListener() {
        return actionBarRightClickListener;
    }
}
