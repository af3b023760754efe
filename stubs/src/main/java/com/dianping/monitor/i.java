// Stand-in for the metrics SDK's device-info helper (outside code, not served): app version code,
// device model and OS version.
package com.dianping.monitor;

import android.content.Context;
import android.os.Build;

public final class i {
    private i() {
    }

    public static int m(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String i() {
        return Build.MODEL;
    }

    public static String k() {
        return Build.VERSION.RELEASE;
    }
}
