// Stand-in for the video library's device probe (outside code, not served): read from the system's
// display and memory services.
package com.sankuai.meituan.player.vodlibrary.device;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    private static Display display(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static boolean getHdrSupport(Context context) {
        Display.HdrCapabilities capabilities = display(context).getHdrCapabilities();
        return capabilities != null && capabilities.getSupportedHdrTypes().length > 0;
    }

    public static float getScreenFps(Context context) {
        return display(context).getRefreshRate();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Total memory in bytes. */
    public static long getRam(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }
}
