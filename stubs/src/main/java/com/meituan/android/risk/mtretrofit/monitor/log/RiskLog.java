// Stand-in for the risk-control network monitor's log (outside code, not served): writes to the
// Android log, as an error when the entry reports a failure.
package com.meituan.android.risk.mtretrofit.monitor.log;

import android.util.Log;

public final class RiskLog {
    private RiskLog() {
    }

    public static void log(String tag, String message, boolean failure) {
        if (failure) {
            Log.e(tag, message);
        } else {
            Log.d(tag, message);
        }
    }
}
