package com.meituan.epassport.modules.password;

/**
 * Analytics keys of the find-password steps: one page id and page key per way in (launch type)
 * and step.
 */
public final class PasswordTrackKeys {

    private PasswordTrackKeys() {
    }

    public static String pageId(int launchType, int step) {
        return "c_epassport_password_" + launchType + "_" + step;
    }

    public static String pageKey(int launchType, int step) {
        return "epassport_password_" + launchType + "_" + step;
    }
}
