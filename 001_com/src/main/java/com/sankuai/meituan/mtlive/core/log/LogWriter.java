package com.sankuai.meituan.mtlive.core.log;

import com.dianping.networklog.Logan;

/**
 * Writes one line of the live SDK's log to the app's log store.
 */
public final class LogWriter {
    private static final int LOGAN_TYPE = 3;

    private LogWriter() {
    }

    public static void write(String level, String tag, String msg) {
        Logan.w(level + "/" + tag + ": " + msg, LOGAN_TYPE);
    }
}
