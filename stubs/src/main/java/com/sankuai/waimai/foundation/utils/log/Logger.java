// Stands in for the waimai foundation logger: writes to the Android log.
package com.sankuai.waimai.foundation.utils.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
