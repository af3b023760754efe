// Stand-in for the MSI container SDK's entry (outside code, not served): keeps the app's information that
// the container's APIs read.
package com.meituan.msi;

import android.app.Application;

import com.meituan.msi.provider.g;

public final class b {
    static volatile g appInfo;
    static volatile Application application;

    private b() {
    }

    public static void k(Application app, g info) {
        appInfo = info;
    }

    /** The app's information, or null before it is set. */
    public static g getAppInfo() {
        return appInfo;
    }

    /** Whether the container was started with the application. */
    public static boolean m() {
        return application != null;
    }

    /** Starts the container with the application. */
    public static void p(Application app) {
        application = app;
    }
}
