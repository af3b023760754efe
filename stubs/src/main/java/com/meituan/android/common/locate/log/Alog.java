// Stand-in for the location SDK's log file writer (outside code, not served): the location log
// goes to logcat under "Alog" with its tag.
package com.meituan.android.common.locate.log;

import android.util.Log;

public class Alog {
    public static void w(String tag, String info) {
        Log.w("Alog", tag + ": " + info);
    }

    public static void wLogInfo(String tag, String info) {
        Log.i("Alog", tag + ": " + info);
    }

    public static void wBles(String tag, String info) {
        Log.i("Alog", tag + ": " + info);
    }
}
