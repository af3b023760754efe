// Stand-in for the location SDK's process helper (outside code, not served).
package com.sankuai.meituan.location.core.utils;

import android.app.Application;

public final class ApplicationInfo {
    private ApplicationInfo() {
    }

    /** The name of the running process, or "" when the system gives none. */
    public static String getProcessName() {
        String name = Application.getProcessName();
        return name == null ? "" : name;
    }
}
