// Stand-in for the metrics SDK's device grading under the name the app's code gives it (outside
// code, not served): l() is DeviceUtil.getDeviceLevel.
package com.meituan.metrics.util;

import android.content.Context;

public final class g {

    public enum e {
        UN_KNOW, LOW, MIDDLE, HIGH
    }

    private g() {
    }

    public static e l(Context context) {
        return e.valueOf(DeviceUtil.getDeviceLevel(context).name());
    }
}
