// Stand-in for the consumer sign-in SDK's exception log (outside code, not served): writes to the
// Android log.
package com.meituan.passport.utils;

import android.util.Log;

public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(Throwable e) {
        Log.w("PassportException", e);
    }
}
