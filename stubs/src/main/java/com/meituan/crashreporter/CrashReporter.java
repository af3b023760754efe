// Stand-in for the crash reporter SDK's entry (outside code, not served): keeps the settings it was started
// with; no crash server can be reached here, so nothing is sent.
package com.meituan.crashreporter;

import android.content.Context;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private volatile CrashReporterConfig config;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context, CrashReporterConfig config) {
        this.config = config;
    }

    /** Caught exceptions go to the Android log: no crash server can be reached here. */
    public static void reportException(Throwable throwable, int level, String tag, boolean immediately) {
        ExceptionReporter.report(throwable, level, tag, immediately);
    }
}
