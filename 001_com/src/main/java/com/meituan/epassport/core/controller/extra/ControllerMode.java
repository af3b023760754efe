package com.meituan.epassport.core.controller.extra;

import com.meituan.epassport.theme.EPassportTheme;

/**
 * The sign-in controllers' mode: one int whose two low bits choose the pages (0 account then
 * mobile, 1 account only, 2 mobile only, 3 mobile then account) and whose flags show the tenant
 * field and the country code, mark a WaiMai sign-in, make the mode carry its own part type, and
 * make it a second check of a signed-in account.
 * 0, the default, is the plain account-and-mobile sign-in.
 */
public final class ControllerMode {
    public static final int TENANT = 1 << 2;
    public static final int INTERNATIONAL = 1 << 3;
    public static final int WAIMAI = 1 << 4;
    public static final int OWN_PART_TYPE = 1 << 5;
    public static final int VERIFICATION = 1 << 6;

    private static final EPassportTheme.LoginType[] LOGIN_TYPES = {EPassportTheme.LoginType.ACCOUNT_MOBILE,
            EPassportTheme.LoginType.ACCOUNT, EPassportTheme.LoginType.MOBILE, EPassportTheme.LoginType.MOBILE_ACCOUNT};

    private ControllerMode() {
    }

    public static int defaultMode() {
        return 0;
    }

    public static EPassportTheme.LoginType resolveLoginType(int mode) {
        return LOGIN_TYPES[mode & 3];
    }

    public static boolean isTenantVisible(int mode) {
        return (mode & TENANT) != 0;
    }

    public static boolean isInternational(int mode) {
        return (mode & INTERNATIONAL) != 0;
    }

    public static boolean isInternationalCodeVisible(int mode) {
        return isInternational(mode);
    }

    public static boolean isWaiMaiLogin(int mode) {
        return (mode & WAIMAI) != 0;
    }

    public static boolean isWaiMaiMode(int mode) {
        return isWaiMaiLogin(mode);
    }

    /** A second check of an account that is signed in already. */
    public static boolean isVerificationMode(int mode) {
        return (mode & VERIFICATION) != 0;
    }

    /** A mode that carries its own part type sends none (0) in place of the account's. */
    public static boolean usesDefaultPartType(int mode) {
        return (mode & OWN_PART_TYPE) != 0;
    }

    public static boolean hasPartType(int mode) {
        return usesDefaultPartType(mode);
    }
}
