// Stand-in for the MSI container SDK's log (not in the first commit): the Android log.
package com.meituan.msi.log;

import android.util.Log;

public final class MsiLog {
    private MsiLog() {
    }

    public static void error(String message) {
        Log.e("MSI", message);
    }
}
