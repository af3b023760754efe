// Stand-in for the hot-patch SDK's entry (outside code, not served; its patch server can't be had): it
// keeps the app's parameters, and with no patch server no patch is ever loaded.
package com.meituan.robust.assistant.report;

import android.content.Context;

public final class Robust {
    private static volatile boolean prepared;
    private static volatile RobustParamsProvider params;

    private Robust() {
    }

    public static void prepare(Context context) {
        prepared = true;
    }

    public static void init(Context context, RobustParamsProvider provider) {
        params = provider;
    }
}
