/*
 * Static store that init fills with the application, the environment info and a debug switch; each
 * later init call overwrites all three.
 */
package com.sankuai.meituan.kernel.net.base;

import android.app.Application;

public class NetGlobals {
    private static Application application;
    private static NetEnvInfo info;
    private static boolean debugEnabled;

    public static void init(Application app, NetEnvInfo info, boolean debug) {
        NetGlobals.application = app;
        NetGlobals.info = info;
        NetGlobals.debugEnabled = debug;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static Application getApplication() {
        return application;
    }

    public static NetEnvInfo getInfo() {
        // Never returns null: before init, or after init with null info, callers get
        // NetEnvInfo.EMPTY.
        return info == null ? NetEnvInfo.EMPTY : info;
    }
}
