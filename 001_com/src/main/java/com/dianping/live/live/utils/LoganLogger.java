// Stand-in for the live SDK's log helper (outside code): writes to the app's Logan log.
package com.dianping.live.live.utils;

import com.dianping.networklog.Logan;

public class LoganLogger {
    public static void log(String message) {
        Logan.w(message, 3);
    }
}
