/*
 * Holds the look and login-layout settings for the passport screens. A caller sets values on the
 * nested Builder, whose defaults point at the SDK's own colour and drawable resources. build()
 * then copies those values into a new EPassportTheme. After that, only the keep-password and
 * tenant flags can change, through their setters. Several getters, setters and builder methods are
 * aliases that read or write the same field.
 */
package com.meituan.epassport.theme;

import android.graphics.Color;
import android.view.View;

import com.meituan.epassport.R;

public class EPassportTheme {

    /**
     * Login form choice; the builder defaults to ACCOUNT_MOBILE.
     */
    public enum LoginType {
        ACCOUNT, MOBILE, ACCOUNT_MOBILE, MOBILE_ACCOUNT
    }

    /**
     * Not set by the builder: it starts false and changes only through setShowKeepPwd or
     * setShowKeepPassword.
     */
    private boolean isShowKeepPwd;
    private boolean showLoginWarningTxt;
    private boolean showTenant;
    private boolean showRegionCode;
    /**
     * Colour fields hold whatever int the builder was given. The defaults of mThemeColor,
     * keepPwdHintColor, mToolbarBackgroundColor and the checked/unchecked fields are R.color
     * resource ids. backgroundColor instead defaults to the ARGB value Color.WHITE and
     * mToolbarTitleColor to 0, so these fields do not all take the same kind of int.
     */
    private int mThemeColor;
    private int mBtnDrawable;
    private int mLogoResId;
    private LoginType mLoginType;
    private int loginRightTopTxt;
    private int backButtonDrawable;
    private int popupMenuSelectedIcon;
    private int themeId;
    private String findPwdText;
    /**
     * This initializer is overwritten by the constructor, which copies the builder's value (also
     * Color.WHITE by default).
     */
    private int backgroundColor = Color.WHITE;
    private View.OnClickListener findPwdTvClickListener;
    private View.OnClickListener toolbarRightClickListener;
    private int mToolbarTitleColor;
    private int mToolbarBackgroundColor;
    private int keepPwdHintColor;
    private int mCheckedDrawableResId;
    private int mUncheckedDrawableResId;
    private boolean clearAddAccount;

    public int getToolbarTitleColor() {
        return mToolbarTitleColor;
    }

    public int getToolbarBackgroundColor() {
        return mToolbarBackgroundColor;
    }

    public int getKeepPwdHintColor() {
        return keepPwdHintColor;
    }

    public int getCheckedDrawableResId() {
        return mCheckedDrawableResId;
    }

    public int getUncheckedDrawableResId() {
        return mUncheckedDrawableResId;
    }

    public boolean isShowKeepPwd() {
        return isShowKeepPwd;
    }

    public void setShowKeepPwd(boolean showKeepPwd) {
        isShowKeepPwd = showKeepPwd;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isShowTenant() {
        return showTenant;
    }

    public void setShowTenant(boolean showTenant) {
        this.showTenant = showTenant;
    }

    public boolean isShowLoginWarningTxt() {
        return showLoginWarningTxt;
    }

    public boolean isShowRegionCode() {
        return showRegionCode;
    }

    public int getThemeColor() {
        return mThemeColor;
    }

    public int getPopupMenuSelectedIcon() {
        return popupMenuSelectedIcon;
    }

    public int getBtnDrawable() {
        return mBtnDrawable;
    }

    public int getLogoResId() {
        return mLogoResId;
    }

    public LoginType getLoginType() {
        return mLoginType;
    }

    public int getLoginRightTopTxt() {
        return loginRightTopTxt;
    }

    public int getBackButtonDrawable() {
        return backButtonDrawable;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getFindPwdText() {
        return findPwdText;
    }

    public View.OnClickListener getFindPwdTvClickListener() {
        return findPwdTvClickListener;
    }

    public View.OnClickListener getToolbarRightClickListener() {
        return toolbarRightClickListener;
    }

    /** The screens' theme style, -1 to keep the one the manifest gives. */
    public int getThemeResId() {
        return themeId;
    }

    /**
     * Alias of getToolbarBackgroundColor, just as getThemeResId is an alias of getThemeId.
     */
    public int getToolbarBackground() {
        return mToolbarBackgroundColor;
    }

    /** Whether the added-account list is cleared once an account signs in again. */
    public boolean isClearAddAccount() {
        return clearAddAccount;
    }

    /**
     * Both this and setShowKeepPwd write isShowKeepPwd, and a change made after build() is seen by
     * everything holding this theme.
     */
    public void setShowKeepPassword(boolean showKeepPassword) {
        setShowKeepPwd(showKeepPassword);
    }

    public void setShowTenantInput(boolean showTenantInput) {
        setShowTenant(showTenantInput);
    }

    /**
     * Copies the builder's fields by value, so later builder calls do not affect a built theme;
     * listener objects are shared by reference, though.
     */
    public EPassportTheme(Builder builder) {
        this.mThemeColor = builder.themeColor;
        this.mBtnDrawable = builder.buttonDrawable;
        this.mLogoResId = builder.logoResourceId;
        this.mLoginType = builder.loginType;
        this.showRegionCode = builder.showRegionCode;
        this.showTenant = builder.showTenant;
        this.loginRightTopTxt = builder.loginRightTopTxt;
        this.backButtonDrawable = builder.backButtonDrawable;
        this.popupMenuSelectedIcon = builder.popupMenuSelectedIcon;
        this.toolbarRightClickListener = builder.toolbarRightClickListener;
        this.themeId = builder.themeId;
        this.showLoginWarningTxt = builder.showLoginWarningTxt;
        this.findPwdText = builder.findPwdText;
        this.findPwdTvClickListener = builder.findPwdTvClickListener;
        this.backgroundColor = builder.backgroundColor;
        this.mUncheckedDrawableResId = builder.uncheckedDrawableResId;
        this.mCheckedDrawableResId = builder.checkedDrawableResId;
        this.keepPwdHintColor = builder.keepPwdHintColor;
        this.mToolbarBackgroundColor = builder.toolbarBackgroundColor;
        this.mToolbarTitleColor = builder.toolbarTitleColor;
    }

    /**
     * Fluent builder: each method stores its argument unchecked and returns this, so calls chain
     * and a later call for the same option overwrites an earlier one.
     */
    public static class Builder {
        private int themeColor = R.color.biz_theme_color;
        private int buttonDrawable = R.drawable.biz_default_btn_bg;
        /**
         * The logo, loginRightTopTxt and themeId default to -1 instead of a resource id, and their
         * getters pass that -1 through unchanged.
         */
        private int logoResourceId = -1;
        private LoginType loginType = LoginType.ACCOUNT_MOBILE;
        private boolean showRegionCode = false;
        private boolean showTenant = false;
        /**
         * The only builder flag that defaults to true.
         */
        private boolean showLoginWarningTxt = true;
        private int loginRightTopTxt = -1;
        private int backButtonDrawable = R.drawable.biz_back;

        private int popupMenuSelectedIcon = R.drawable.biz_list_item_selected;
        private int themeId = -1;
        /**
         * Listeners and findPwdText default to null, which the theme's getters return as is.
         */
        private View.OnClickListener toolbarRightClickListener;
        private String findPwdText;
        private int backgroundColor = Color.WHITE;
        private View.OnClickListener findPwdTvClickListener;
        private int checkedDrawableResId = R.color.biz_checked;
        private int uncheckedDrawableResId = R.color.biz_unchecked;
        private int keepPwdHintColor = R.color.biz_login_tab_normal;

        private int toolbarBackgroundColor = R.color.biz_white;
        private int toolbarTitleColor = 0;
        private boolean titleVisible;
        private int actionBarStyle;
        private int signUpText;
        private boolean showRegisterEntry;
        private boolean showThirdLogin;
        private boolean showAccountTitle;
        private View.OnClickListener signUpClickListener;

        public Builder() {
        }

        public Builder toolbarBackgroundColor(int toolbarBackgroundColor) {
            this.toolbarBackgroundColor = toolbarBackgroundColor;
            return this;
        }

        public Builder toolbarTitleColor(int toolbarTitleColor) {
            this.toolbarTitleColor = toolbarTitleColor;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder keepPwdHintColor(int color) {
            this.keepPwdHintColor = color;
            return this;
        }

        public Builder themeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder showLoginWarningTxt(boolean isShow) {
            this.showLoginWarningTxt = isShow;
            return this;
        }

        public Builder buttonDrawable(int drawable) {
            this.buttonDrawable = drawable;
            return this;
        }

        public Builder logoResId(int logoResId) {
            this.logoResourceId = logoResId;
            return this;
        }

        /**
         * Null is stored as is, and getLoginType then returns null.
         */
        public Builder loginType(LoginType loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder showRegionCode(boolean isShow) {
            this.showRegionCode = isShow;
            return this;
        }

        public Builder showTenant(boolean isShow) {
            this.showTenant = isShow;
            return this;
        }

        public Builder loginRightTopTxt(int resId) {
            this.loginRightTopTxt = resId;
            return this;
        }

        public Builder popupMenuSelectedIcon(int drawableId) {
            this.popupMenuSelectedIcon = drawableId;
            return this;
        }


        public Builder themeId(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public Builder toolbarRightClickListener(View.OnClickListener listener) {
            this.toolbarRightClickListener = listener;
            return this;
        }

        public Builder backButtonDrawable(int backButtonDrawable) {
            this.backButtonDrawable = backButtonDrawable;
            return this;
        }

        public Builder findPwdText(String text) {
            this.findPwdText = text;
            return this;
        }

        public Builder findPwdTvClickListener(View.OnClickListener listener) {
            this.findPwdTvClickListener = listener;
            return this;
        }

        public Builder checkedDrawableResId(int id) {
            this.checkedDrawableResId = id;
            return this;
        }

        public Builder uncheckedDrawableResId(int id) {
            this.uncheckedDrawableResId = id;
            return this;
        }

        /**
         * Writes the same field as uncheckedDrawableResId, so whichever of the two is called last
         * wins; setButtonBackground likewise shares buttonDrawable.
         */
        public Builder setUncheckedColor(int color) {
            return uncheckedDrawableResId(color);
        }

        public Builder setButtonBackground(int drawable) {
            return buttonDrawable(drawable);
        }

        // The default theme's switches for the title, action bar, sign-up and third-party entries:
        // kept by the builder, no screen of this version reads them.
        public Builder setTitleVisible(boolean visible) {
            this.titleVisible = visible;
            return this;
        }

        public Builder setActionBarStyle(int style) {
            this.actionBarStyle = style;
            return this;
        }

        public Builder setSignUpText(int resId) {
            this.signUpText = resId;
            return this;
        }

        public Builder setShowRegisterEntry(boolean show) {
            this.showRegisterEntry = show;
            return this;
        }

        public Builder setShowThirdLogin(boolean show) {
            this.showThirdLogin = show;
            return this;
        }

        public Builder setShowAccountTitle(boolean show) {
            this.showAccountTitle = show;
            return this;
        }

        public Builder setSignUpClickListener(View.OnClickListener listener) {
            this.signUpClickListener = listener;
            return this;
        }

        /**
         * Each call makes a new theme from the builder's current values, so one builder can
         * produce several independent themes.
         */
        public EPassportTheme build() {
            return new EPassportTheme(this);
        }
    }
}
