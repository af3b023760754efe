// Stand-in for the business pay SDK's logger: writes each message, its {0}-style arguments filled in, to logcat.
package com.meituan.android.bizpaysdk.mtbizpaylogger;

import android.util.Log;

import java.text.MessageFormat;

public class BizPayLogger {
    private static final String TAG = "BizPay";

    public static void error(String pattern, Object... args) {
        Log.e(TAG, format(pattern, args));
    }

    public static void info(String pattern, Object... args) {
        Log.i(TAG, format(pattern, args));
    }

    private static String format(String pattern, Object... args) {
        try {
            return MessageFormat.format(pattern, args);
        } catch (IllegalArgumentException e) {
            return pattern;
        }
    }
}
