// Stand-in for the MRN SDK's logger (not in the first commit): writes to the Android log.
package com.meituan.android.mrn.utils;

import android.util.Log;

public final class MRNLogger {
    private MRNLogger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
