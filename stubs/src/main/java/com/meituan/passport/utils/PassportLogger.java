// Stand-in for the sign-in SDK's error log (outside code, not served): writes the error to the
// Android log.
package com.meituan.passport.utils;

import android.util.Log;

public final class PassportLogger {
    private PassportLogger() {
    }

    public static void log(Throwable throwable) {
        Log.w("Passport", throwable);
    }
}
