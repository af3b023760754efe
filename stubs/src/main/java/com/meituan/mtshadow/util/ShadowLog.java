// Stand-in for the environment-check SDK's logger (not served).
package com.meituan.mtshadow.util;

import android.util.Log;

public class ShadowLog {
    public static void info(String message) {
        Log.i("MTShadow", message);
    }

    public static void error(Throwable t) {
        Log.e("MTShadow", String.valueOf(t), t);
    }
}
