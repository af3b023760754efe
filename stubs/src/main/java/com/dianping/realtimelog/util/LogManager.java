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
}
