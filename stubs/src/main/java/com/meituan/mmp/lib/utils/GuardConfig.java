// Stand-in for the MMP mini-program SDK's guard switch (not in the first commit).
package com.meituan.mmp.lib.utils;

public class GuardConfig {
    private static volatile boolean guardEnabled = true;

    public static boolean isGuardEnabled() {
        return guardEnabled;
    }

    public static void setGuardEnabled(boolean enabled) {
        guardEnabled = enabled;
    }
}
