// Stand-in for the push SDK's service helper (outside code, not served): init keeps the
// application context that the vendor push channel would be started with; no channel is opened.
package com.dianping.base.push.pushservice.util;

import android.content.Context;

public final class PushServiceUtil {
    private static volatile Context appContext;

    private PushServiceUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
