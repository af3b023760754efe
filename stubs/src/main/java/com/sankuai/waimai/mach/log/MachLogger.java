// Stands in for Mach's logger: writes to the Android log.
package com.sankuai.waimai.mach.log;

import android.text.TextUtils;
import android.util.Log;

public final class MachLogger {
    private MachLogger() {
    }

    public static void log(String tag, String... messages) {
        Log.d(tag, TextUtils.join(" ", messages));
    }
}
