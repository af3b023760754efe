// Stand-in for the environment-check SDK's tagged logger (not served).
package com.meituan.mtshadow.util;

import android.util.Log;

public class TagLog {
    public static void log(String level, String tag, String message) {
        Log.i(tag, level + " " + message);
    }
}
