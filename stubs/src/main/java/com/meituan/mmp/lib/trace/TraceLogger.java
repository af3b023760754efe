// Stand-in for the MMP mini-program SDK's trace log (not in the first commit): writes to the Android log.
package com.meituan.mmp.lib.trace;

import android.util.Log;

public class TraceLogger {
    public static void log(String message) {
        Log.i("MMP", message);
    }
}
