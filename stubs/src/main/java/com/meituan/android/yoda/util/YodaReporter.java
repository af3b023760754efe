// Stand-in for the Yoda verification SDK's metrics reporter (outside code, not served): the report is only logged.
package com.meituan.android.yoda.util;

import android.util.Log;

import com.google.gson.JsonObject;

public final class YodaReporter {
    private YodaReporter() {
    }

    public static void report(String name, JsonObject data) {
        Log.d("YodaReporter", name + " " + data);
    }
}
