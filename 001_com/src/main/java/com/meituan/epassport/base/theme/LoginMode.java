package com.meituan.epassport.base.theme;

/**
 * Which sign-in tabs the login screen shows, and in which order.
 */
public enum LoginMode {
    ACCOUNT,
    MOBILE,
    ACCOUNT_MOBILE,
    MOBILE_ACCOUNT
}
