// Stand-in for the MRN engine's thread helper (not in the first commit): runs work on the main thread.
package com.meituan.android.mrn.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
