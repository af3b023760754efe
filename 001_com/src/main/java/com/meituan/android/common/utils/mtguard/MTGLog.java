package com.meituan.android.common.utils.mtguard;

import android.util.Log;

/**
 * Logging of the device-security SDK's Java side.
 */
public class MTGLog {
    private static final String TAG = "MTGuard";

    /**
     * Where the app sends the SDK's error logs besides logcat.
     */
    public interface IMTGuardCrashLogReporter {
        void report(Throwable throwable);
    }

    /**
     * Errors and notes of the fingerprint and report code, written to logcat.
     */
    public static class MTGuardLog {
        private static volatile IMTGuardCrashLogReporter reporter;

        public static void setReporter(IMTGuardCrashLogReporter crashLogReporter) {
            reporter = crashLogReporter;
        }

        public static void error(Throwable throwable) {
            if (throwable != null) {
                Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
                IMTGuardCrashLogReporter current = reporter;
                if (current != null) {
                    current.report(throwable);
                }
            }
        }

        public static void info(String tag, String msg) {
            Log.i(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }
}
