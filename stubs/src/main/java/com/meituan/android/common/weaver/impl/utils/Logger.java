// Stand-in for the page monitor's Logger (com.meituan.android.common.weaver.impl.utils, outside code): writes
// its message parts, joined, to the Android log under the tag "Weaver".
package com.meituan.android.common.weaver.impl.utils;

import android.util.Log;

public class Logger {
    private static final Logger sLogger = new Logger();

    public static Logger getLogger() {
        return sLogger;
    }

    public void d(Object... parts) {
        Log.d("Weaver", join(parts));
    }

    public void i(Object... parts) {
        Log.i("Weaver", join(parts));
    }

    private static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
