/*
 * Holds the sign-in screens' look and form switches as static fields of a class that is never
 * instantiated: resource ids with sentinels (-1 or View.NO_ID for none or keep-default, 0 for no
 * resource), booleans and listeners. Every public member is a getter except setThirdLoginEnabled,
 * so apart from that flag the values stay at the defaults set here. Many getters are aliases of
 * one field; for example, getThemeColor, getAccentColor and getThemeColorRes all return
 * themeColorRes. Its state is separate from the enum of the same name in the theme package.
 */
package com.meituan.epassport.theme.config;

import android.view.View;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.EPassportTheme;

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
    /**
     * Left at 0, which is never a valid Android resource id, so a reader must treat 0 as unset
     * rather than look it up.
     */
    private static int actionBarTitleColor;
    private static int actionBarRightColor = R.color.biz_theme_color;
    /**
     * -1, not 0, marks no right-hand text, and rightViewText uses the same sentinel; a reader must
     * test for it before passing the value to getString, which throws on an unknown id.
     */
    private static int actionBarRightText = -1;
    private static int actionBarLeftDrawable = -1;
    private static int themeColorRes = R.color.biz_theme_color;
    /**
     * Shared by getActionBarRightClickListener and getRightClickListener, so the action bar and
     * the login page's right-hand button get the same listener; with no setter it stays null.
     */
    private static View.OnClickListener actionBarRightClickListener;

    /**
     * Private and empty, since the class only holds static values.
     */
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

    // The sign-in forms' look and switches, read by the older sign-in screens.
    private static EPassportTheme.LoginType loginType = EPassportTheme.LoginType.ACCOUNT_MOBILE;
    /**
     * View.NO_ID is -1; getThemeStyle and getThemeId both return this field.
     */
    private static int themeStyle = View.NO_ID;
    private static int buttonBackground = R.drawable.epassport_default_btn_bg;
    private static int backIcon = R.drawable.epassport_back;
    /**
     * 0 here means no logo, unlike the -1 sentinels beside it, so readers must check each field's
     * own sentinel.
     */
    private static int logoResId;
    private static int rightViewText = -1;
    /**
     * These are colour resource ids, not colour values, and must be resolved through the app's
     * resources before use.
     */
    private static int hintTextColor = R.color.epassport_color_grey;
    private static int keepPwdHintColor = R.color.epassport_color_grey;
    private static int backgroundColor = R.color.epassport_color_white;
    private static boolean countryCodeEnabled = true;
    private static boolean keepPassword;
    private static boolean tenantVisible;
    private static boolean tenantRequired;
    private static boolean signUpVisible;
    private static boolean registerEnabled;
    private static boolean mobileWarningVisible;
    private static boolean keepWarnHint;
    private static boolean keepWaimaiHint;
    private static boolean keepTenantInput;
    private static boolean erpErrorTipEnabled;
    private static boolean bizNumberVisible;
    /**
     * Starts false here but true in the enum ThemeConfig; setThirdLoginEnabled below changes only
     * this copy, so a screen reading the other class sees no change.
     */
    private static boolean thirdLoginEnabled;
    /**
     * No setter assigns these, so their getters return null; callers must handle null before
     * showing the text or attaching the listener.
     */
    private static String anotherWayText;
    private static View.OnClickListener anotherWayListener;

    public static EPassportTheme.LoginType getLoginType() {
        return loginType;
    }

    /** The screens' theme style, View.NO_ID to keep the manifest's. */
    public static int getThemeStyle() {
        return themeStyle;
    }

    public static int getThemeId() {
        return themeStyle;
    }

    public static int getThemeColor() {
        // Returns a colour resource id, not a resolved colour, so it must go through the resources
        // before it sets a text or tint colour.
        return themeColorRes;
    }

    public static int getAccentColor() {
        return themeColorRes;
    }

    public static int getButtonBackground() {
        return buttonBackground;
    }

    public static int getButtonBackgroundRes() {
        return buttonBackground;
    }

    public static int getLoginButtonBackground() {
        return buttonBackground;
    }

    public static int getCompleteButtonBackground() {
        return buttonBackground;
    }

    public static int getCommitButtonBackground() {
        return buttonBackground;
    }

    public static int getBackIcon() {
        return backIcon;
    }

    public static int getBackButtonImage() {
        return backIcon;
    }

    public static int getLogoResId() {
        return logoResId;
    }

    /** The text of the login page's right-hand button, -1 for none. */
    public static int getRightViewText() {
        return rightViewText;
    }

    public static View.OnClickListener getRightClickListener() {
        return actionBarRightClickListener;
    }

    public static int getHintTextColor() {
        return hintTextColor;
    }

    public static int getKeepPwdHintColor() {
        return keepPwdHintColor;
    }

    public static int getBackgroundColor() {
        return backgroundColor;
    }

    public static boolean isCountryCodeEnabled() {
        return countryCodeEnabled;
    }

    public static boolean isCountryCodeVisible() {
        return countryCodeEnabled;
    }

    public static boolean isKeepPassword() {
        return keepPassword;
    }

    public static boolean isTenantVisible() {
        return tenantVisible;
    }

    public static boolean isTenantInputEnabled() {
        return tenantVisible;
    }

    public static boolean isTenantRequired() {
        return tenantRequired;
    }

    public static boolean isSignUpVisible() {
        return signUpVisible;
    }

    public static boolean isRegisterEnabled() {
        return registerEnabled;
    }

    public static boolean isMobileWarningVisible() {
        return mobileWarningVisible;
    }

    public static boolean isKeepWarnHint() {
        return keepWarnHint;
    }

    public static boolean isKeepWaimaiHint() {
        return keepWaimaiHint;
    }

    public static boolean isKeepTenantInput() {
        return keepTenantInput;
    }

    public static boolean isErpErrorTipEnabled() {
        return erpErrorTipEnabled;
    }

    public static boolean isBizNumberVisible() {
        return bizNumberVisible;
    }

    public static boolean isThirdLoginEnabled() {
        return thirdLoginEnabled;
    }

    /**
     * The only setter in this class: every other field keeps its initial value, while this one
     * changes for every later reader in the process.
     */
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
