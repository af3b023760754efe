/*
 * Static helpers that share one Context set by init: a network connectivity check, a foreground
 * check over the running processes of this package, and rounding or formatting of doubles to two
 * decimals. isNetworkConnected returns false when init has not been called.
 */
package com.meituan.android.common.performance.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;
import java.util.List;

public class CommonUtil {
    private static Context sContext = null;

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected() {
        boolean isOnline = false;
        // With no Context, or no ConnectivityManager, the result stays false.
        if (sContext != null) {
            ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                isOnline = (info != null && info.isConnected());
            }
        }

        return isOnline;
    }

    /**
     * 判断应用是否在后台
     */
    public static boolean isBackground() {
        // Requires init to have been called. Returns true when no running process of this package
        // is in the foreground.
        ActivityManager manager = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        // 查找属于本包名且处于前台的进程
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null process list is treated as background.
        if (processes == null) {
            return true;
        }
        String packageName = sContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matches the main process by exact name, or a sub-process named with the package plus
            // a colon prefix. For a package p, both p and p:remote count, but p2 does not.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && (packageName.equals(info.processName)
                    || (info.processName != null && info.processName.startsWith(packageName + ":")))) {
                return false;
            }
        }
        return true;
    }
    /**
     * 将原有精度转为小数点后两位
     */
    public static double convert(double value) {
        // BigDecimal.valueOf goes through the decimal string of the double, so 2.675 rounds
        // HALF_UP to 2.68 instead of the binary value's 2.67.
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    public static String formatDouble(double value) {
        // String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%.2f", value);
    }
}
