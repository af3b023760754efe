// Stand-in for the crash reporter SDK's caught-exception reporter (outside code, not served): no
// crash server can be reached here, so each report goes to the Android log.
package com.meituan.crashreporter;

import android.util.Log;

public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(Throwable throwable, int level, String tag, boolean immediately) {
        Log.w("ExceptionReporter", tag + " (level " + level + ")", throwable);
    }
}
