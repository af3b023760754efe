// Stand-in for the consumer sign-in SDK's remote settings (outside code): the privacy term shows.
package com.meituan.passport.utils;

public final class ConfigUtils {
    private ConfigUtils() {
    }

    public static boolean isPrivacyTermEnabled() {
        return true;
    }
}
