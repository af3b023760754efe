package com.sankuai.battery.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether a process of this app is running.
 */
public final class ProcessStateUtils {

    private ProcessStateUtils() {
    }

    /** True when the running processes this app can see include one with the given name. */
    public static boolean isProcessAlive(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null || processName == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (processName.equals(info.processName)) return true;
        }
        return false;
    }
}
