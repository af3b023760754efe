/*
 * Reports whether the app's package lacks foreground importance. Above Lollipop it scans the
 * running process list; otherwise it reads this process's own memory state. Any thrown error
 * yields false, so callers then treat the app as in the foreground.
 */
package com.meituan.android.sakbus.protocol.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class ForegroundChecker {

    public static boolean isAppInBackground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Starts true, so finding no foreground process that lists this package means
            // background.
            boolean isInBackground = true;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : appProcess.pkgList) {
                            if (activeProcess.equals(context.getPackageName())) {
                                isInBackground = false;
                                // The break only leaves the package loop; later processes are
                                // still scanned, but the flag can only move from true to false.
                                break;
                            }
                        }
                    }
                }
            } else {
                ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(processInfo);
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isInBackground = false;
                }
            }

            return isInBackground;
        } catch (Throwable e) {
            // A failed check answers "not in background" rather than propagating the error.
            return false;
        }
    }
}
