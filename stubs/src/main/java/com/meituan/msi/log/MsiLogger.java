// Stand-in for the MSI container SDK's logger (not in the first commit): the Android log.
package com.meituan.msi.log;

import android.util.Log;

public class MsiLogger {

    public static void info(String message) {
        Log.i("msi", message);
    }

    public static void error(String message) {
        Log.e("msi", message);
    }

    public static void logError(String message) {
        error(message);
    }
}
