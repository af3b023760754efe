/*
 * Writes one launch log line through Logan.w with the fixed value 3, ignoring any Throwable so
 * logging cannot break the caller.
 */
package com.rentenia.android.launch.statistics;

import com.dianping.networklog.Logan;
import com.meituan.android.paladin.b;

public final class LaunchLogger {

    static {
        b.c(-8247031385690052001L);
    }

    public static void writeLog(String logText) {
        try {
            Logan.w(logText, 3);
        } catch (Throwable ignore) {

        }
    }
}
