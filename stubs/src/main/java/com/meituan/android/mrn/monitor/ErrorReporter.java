// Stand-in for the MRN engine's error reporter (not in the first commit): no monitoring server is had,
// so an error is written to the log under its key.
package com.meituan.android.mrn.monitor;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String key, Throwable error) {
        Log.w("MRNErrorReporter", key, error);
    }
}
