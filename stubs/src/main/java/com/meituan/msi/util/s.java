// Stand-in for the MSI container SDK's thread helper (outside code, not served): runs work on the main thread.
package com.meituan.msi.util;

import android.os.Handler;
import android.os.Looper;

public final class s {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private s() {
    }

    /** Runs {@code task} now when called on the main thread, else posts it there. */
    public static void a(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
