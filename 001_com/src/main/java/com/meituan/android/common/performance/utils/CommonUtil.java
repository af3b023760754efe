package com.meituan.android.common.performance.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;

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
        // Returns false when init was not called or no ConnectivityManager is available.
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
        // Requires init to have been called. Returns true when the first running process entry is
        // not this package.
        ActivityManager manager = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        // 比较第一个运行进程的进程名与包名
        ActivityManager.RunningAppProcessInfo info = manager.getRunningAppProcesses().get(0);
        return !info.processName.equals(sContext.getPackageName());
    }
    /**
     * 将原有精度转为小数点后两位
     */
    public static double convert(double value) {
        // BigDecimal(double) keeps the exact binary value. For example, 2.675 is stored slightly
        // below that and becomes 2.67.
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    public static String formatDouble(double value) {
        // Uses the default locale, so the separator may be a comma.
        return String.format("%.2f", value);
    }
}
