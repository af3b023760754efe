// Stand-in for the realtime log SDK's own debug log (outside code, not served): writes to the
// Android log.
package com.dianping.realtimelog.util;

import android.util.Log;

public final class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("RealtimeLog", String.valueOf(message));
    }

    /** level 3 and above are errors. */
    public void log(String message, int level) {
        if (level >= 3) {
            Log.e("RealtimeLog", String.valueOf(message));
        } else {
            log(message);
        }
    }

    public void logError(Throwable error, String message, String extra) {
        Log.e("RealtimeLog", message + " " + extra, error);
    }
}
