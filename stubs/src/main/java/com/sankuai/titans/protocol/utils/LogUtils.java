// Stand-in for the web container SDK's log helpers (outside code, not served): called members only.
package com.sankuai.titans.protocol.utils;

import android.util.Log;

public class LogUtils {

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
