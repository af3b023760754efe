// Stand-in for the consumer sign-in SDK's flag of a running sign-in (outside code).
package com.meituan.passport.utils;

public final class LoginProgressHelper {
    private static volatile boolean running;

    private LoginProgressHelper() {
    }

    public static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    public static boolean isRunning() {
        return running;
    }
}
