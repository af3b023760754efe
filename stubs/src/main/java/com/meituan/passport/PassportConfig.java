// Stand-in for the consumer sign-in SDK's settings (outside code): the agreement tips stay at the
// page's bottom.
package com.meituan.passport;

public final class PassportConfig {
    private PassportConfig() {
    }

    public static boolean isCenterTipsEnabled() {
        return false;
    }
}
