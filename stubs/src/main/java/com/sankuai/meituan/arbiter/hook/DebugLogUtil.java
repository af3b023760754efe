// Stand-in for the activity-launch hook SDK's debug logger (outside code, not served): writes to
// Android's log only while ArbiterHook's debug flag is on.
package com.sankuai.meituan.arbiter.hook;

import android.util.Log;

public final class DebugLogUtil {
    private static final String TAG = "arbiter";

    private DebugLogUtil() {
    }

    public static void d(String msg) {
        if (ArbiterHook.isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void log(String msg, Object value) {
        d(msg + value);
    }
}
