// Stand-in for the environment-check SDK's remote-process logger (not served).
package com.meituan.mtshadow.log;

import android.util.Log;

public class Logger {
    public static void info(String message) {
        Log.i("MTShadow", message);
    }

    public static void error(Throwable t) {
        Log.e("MTShadow", String.valueOf(t), t);
    }
}
