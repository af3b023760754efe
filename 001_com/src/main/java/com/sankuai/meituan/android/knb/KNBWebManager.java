// Stand-in for the web container SDK's set-up entry (outside code, not served; here because its set-up names the program's
// bridge types): called members only.
package com.sankuai.meituan.android.knb;

public class KNBWebManager {

    private static volatile boolean debug;

    /**
     * Debug mode makes the container log what it does.
     */
    public static void enableDebugMode(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }
}
