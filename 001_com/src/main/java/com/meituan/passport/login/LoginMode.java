package com.meituan.passport.login;

/**
 * The sign-in pages the navigator opens by name.
 */
public enum LoginMode {
    Recommend("recommend_login"),
    DynamicAccount("dynamic_account"),
    DynamicVerify("dynamic_verify");

    private final String pageName;

    LoginMode(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
