// Stand-in for the consumer sign-in SDK's failure counter (outside code): logs.
package com.meituan.passport.utils;

import android.app.Activity;
import android.util.Log;

public final class FailureTracker {
    private static final FailureTracker INSTANCE = new FailureTracker();

    private FailureTracker() {
    }

    public static FailureTracker getInstance() {
        return INSTANCE;
    }

    public void recordFailure(Activity activity, String page, String loginType, int step) {
        Log.d("PassportFailure", page + " " + loginType + " " + step);
    }
}
