package com.meituan.android.common.utils.mtguard;

import android.util.Log;

/**
 * Logging of the device-security SDK's Java side.
 */
public class MTGLog {
    private static final String TAG = "MTGuard";

    /**
     * Errors and notes of the fingerprint and report code, written to logcat.
     */
    public static class MTGuardLog {
        public static void error(Throwable throwable) {
            if (throwable != null) {
                Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
            }
        }

        public static void info(String tag, String msg) {
            Log.i(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }
}
