// Stand-in for the native-library loader SDK (outside code, not served): libraries come with the app here,
// so it only notes that it was started.
package com.meituan.android.soloader;

import android.content.Context;

public final class SoLoaderManager {
    private static volatile boolean started;

    private SoLoaderManager() {
    }

    public static void init(Context context, boolean debug) {
        started = true;
    }
}
