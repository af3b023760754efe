package com.meituan.epassport.base.theme;

/**
 * The sign-in screens' theme: the colour of the selected tab and its indicator, and the login mode.
 */
public enum ThemeConfig {
    INSTANCE;

    private int themeColor = 0xFFFFCC33;
    private LoginMode loginMode = LoginMode.ACCOUNT_MOBILE;

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public LoginMode getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(LoginMode loginMode) {
        this.loginMode = loginMode;
    }
}
