// Stand-in for the environment-check SDK's environment helpers (not served).
package com.meituan.mtshadow.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class EnvUtil {
    /** True when this process is the one named after the package (or no process list is given). */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public static String getExtraInfo() {
        return Build.MODEL + ";" + Build.VERSION.SDK_INT;
    }

    /** The SDK keeps no user id of its own here: "" lets the caller use the app's. */
    public static String getUserId(Context context) {
        return "";
    }
}
