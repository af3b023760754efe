// Stand-in for the environment-check SDK's device info collector (not served).
package com.meituan.mtshadow.util;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    public static String collect(Context context) {
        return Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.VERSION.SDK_INT + ";"
                + (context == null ? "" : context.getPackageName());
    }
}
