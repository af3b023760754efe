/*
 * Serves the sign-in screens' colours, drawables, login type and field switches. Most getters read
 * through to the installed theme object on each call, while a few switches live in private static
 * fields of this enum. Several getters are aliases of one theme value: getThemeColor, getTextColor
 * and getWarningTextColorResId all return the same theme colour, and the four button getters
 * return the same drawable.
 */
package com.meituan.epassport.theme;

import android.view.View;

/**
 * The sign-in screens' theme, read from the theme that the SDK is installed with ({@link #theme}),
 * and the switches that the screens turn on and off while they run.
 */
public enum ThemeConfig {
    /**
     * The lone constant; every getter and setter is static, so this constant and its four aliases
     * carry no state of their own.
     */
    INSTANCE;

    /** The same configuration, under the names the screens read it by. */
    public static final ThemeConfig instance = INSTANCE;
    public static final ThemeConfig current = INSTANCE;
    public static final ThemeConfig config = INSTANCE;
    public static final ThemeConfig ThemeConfig = INSTANCE;

    /** The theme that the SDK is installed with. */
    public static EPassportTheme theme = BizThemeManager.THEME;

    /**
     * Starts true, like thirdLoginEnabled; setShowRegister and setThirdLoginEnabled are the only
     * setters here, and they change only this enum's copy, not the flags of the same names in the
     * config ThemeConfig.
     */
    private static boolean showRegister = true;
    /**
     * Private with no setter, so these read false, and the text and listener below read null, for
     * the whole run.
     */
    private static boolean registerEnabled;
    private static boolean tenantRequired;
    private static boolean bizNumberVisible;
    private static boolean thirdLoginEnabled = true;
    private static String anotherWayText;
    private static View.OnClickListener anotherWayListener;

    public static int getThemeColor() {
        return theme.getThemeColor();
    }

    public static int getTextColor() {
        return theme.getThemeColor();
    }

    public static int getWarningTextColorResId() {
        return theme.getThemeColor();
    }

    /** The screens' theme style, or -1 to keep the one the manifest gives. */
    public static int getThemeResId() {
        return theme.getThemeResId();
    }

    public static int getButtonBackground() {
        return theme.getBtnDrawable();
    }

    public static int getButtonBackgroundRes() {
        return theme.getBtnDrawable();
    }

    public static int getLoginButtonBackground() {
        return theme.getBtnDrawable();
    }

    public static int getCommitButtonBackground() {
        return theme.getBtnDrawable();
    }

    public static int getBackIcon() {
        return theme.getBackButtonDrawable();
    }

    public static int getLogoResId() {
        return theme.getLogoResId();
    }

    public static int getAppLogoRes() {
        return theme.getLogoResId();
    }

    public static int getBackgroundColor() {
        return theme.getBackgroundColor();
    }

    public static EPassportTheme.LoginType getLoginType() {
        return theme.getLoginType();
    }

    public static EPassportTheme.LoginType getLoginMode() {
        return theme.getLoginType();
    }

    public static boolean isCountryCodeVisible() {
        return theme.isShowRegionCode();
    }

    public static boolean isInterCodeVisible() {
        return theme.isShowRegionCode();
    }

    public static boolean isInterCodeEnabled() {
        return theme.isShowRegionCode();
    }

    public static boolean isTenantEnabled() {
        return theme.isShowTenant();
    }

    public static boolean isWarningTextVisible() {
        return theme.isShowLoginWarningTxt();
    }

    public static boolean isShowRegisterWarning() {
        return showRegister;
    }

    public static void setShowRegister(boolean show) {
        showRegister = show;
    }

    public static boolean isRegisterEnabled() {
        return registerEnabled;
    }

    public static boolean isTenantRequired() {
        return tenantRequired;
    }

    public static boolean isBizNumberVisible() {
        return bizNumberVisible;
    }

    public static boolean isThirdLoginEnabled() {
        return thirdLoginEnabled;
    }

    public static void setThirdLoginEnabled(boolean enabled) {
        thirdLoginEnabled = enabled;
    }

    public static String getAnotherWayText() {
        return anotherWayText;
    }

    public static View.OnClickListener getAnotherWayListener() {
        return anotherWayListener;
    }
}
