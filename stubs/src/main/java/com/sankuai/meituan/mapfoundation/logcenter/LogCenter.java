// Stands in for the map foundation's log center (the maker's SDK, not served): lines go to the
// platform log at the given level (2 verbose ... 6 error, as android.util.Log).
package com.sankuai.meituan.mapfoundation.logcenter;

import android.util.Log;

public final class LogCenter {
    private LogCenter() {
    }

    public static void log(int level, String message) {
        Log.println(level, "MapLogCenter", message);
    }
}
