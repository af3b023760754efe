// Stand-in for the performance monitoring SDK's process helper (outside code, not served): the
// app's running processes and whether none of them is in the foreground.
package com.meituan.android.common.metricx.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ProcessUtil {
    private ProcessUtil() {
    }

    private static List<ActivityManager.RunningAppProcessInfo> processes(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? null : am.getRunningAppProcesses();
    }

    /** The names of this app's running processes (same uid). */
    public static Set<String> getRunningProcess(Context context) {
        Set<String> names = new HashSet<>();
        List<ActivityManager.RunningAppProcessInfo> list = processes(context);
        if (list != null) {
            int uid = Process.myUid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info != null && info.uid == uid && info.processName != null) {
                    names.add(info.processName);
                }
            }
        }
        return names;
    }

    /** True when no process of this app is foreground or visible. */
    public static boolean isAllProcessBg(Context context) {
        List<ActivityManager.RunningAppProcessInfo> list = processes(context);
        if (list == null) {
            return true;
        }
        int uid = Process.myUid();
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info != null && info.uid == uid
                    && info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                return false;
            }
        }
        return true;
    }
}
