// Stand-in for the common utilities' process helper (outside code, not served): the name of the
// running process, whether it is the app's main process (named after the package), and whether it runs 64-bit.
package com.sankuai.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Process;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }

    public static String getCurrentProcessName(Context context) {
        return getCurrentProcessName();
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getCurrentProcessName());
    }

    /** Whether this process runs 64-bit code. */
    public static boolean is64Bit() {
        return Process.is64Bit();
    }
}
