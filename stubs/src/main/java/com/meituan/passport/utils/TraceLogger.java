// Stand-in for the sign-in SDK's trace log (outside code, not served): writes each step of a
// sign-in to the Android log.
package com.meituan.passport.utils;

import android.util.Log;

public final class TraceLogger {
    private TraceLogger() {
    }

    public static void log(String step, String first, String second) {
        Log.d("PassportTrace", step + " " + first + " " + second);
    }
}
