// Stand-in for the union-id SDK's device-info helper (the device facts it collects for its id server).
package com.meituan.android.common.unionid.oneid.util;

import android.content.Context;

public final class AppUtil {
    private AppUtil() {
    }

    /** The SDK collects the device facts for its id server; with none there is nothing to collect. */
    public static void initDeviceInfo(Context context) {
    }
}
