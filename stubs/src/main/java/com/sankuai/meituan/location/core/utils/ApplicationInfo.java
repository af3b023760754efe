// Stand-in for the location SDK's process helper (outside code, not served).
package com.sankuai.meituan.location.core.utils;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Build;

public final class ApplicationInfo {
    private ApplicationInfo() {
    }

    /** The name of the running process, or "" when the system gives none. */
    public static String getProcessName() {
        String name = Application.getProcessName();
        return name == null ? "" : name;
    }

    /** Whether the app targets Android 12 (S) or later; false before the app has started. */
    public static boolean aboveTargetS() {
        Context context = ActivityThread.currentApplication();
        return context != null && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S;
    }
}
