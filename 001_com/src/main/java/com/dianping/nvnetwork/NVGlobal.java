package com.dianping.nvnetwork;

import android.content.Context;

/**
 * The network service's process-wide state: when it was loaded (System.nanoTime), the app it
 * serves, whether it logs for debugging and whether the app is in the background.
 */
public final class NVGlobal {
    public static final long initTimeStamp = System.nanoTime();

    private static volatile Context context;
    private static volatile int appId;
    private static volatile UnionIdProvider unionIdProvider;
    private static volatile boolean debug;
    private static volatile boolean backgroundMode;
    private static volatile boolean mock;

    private NVGlobal() {
    }

    /** Where the device's union id comes from, asked when a request needs it. */
    public interface UnionIdProvider {
        String unionId();
    }

    public static void init(Context context, int appId, UnionIdProvider unionIdProvider) {
        NVGlobal.context = context.getApplicationContext();
        NVGlobal.appId = appId;
        NVGlobal.unionIdProvider = unionIdProvider;
    }

    public static void setDebug(boolean debug) {
        NVGlobal.debug = debug;
    }

    /** Whether requests may be answered by the mock server (never on line). */
    public static void setMock(boolean mock) {
        NVGlobal.mock = mock;
    }

    public static boolean debug() {
        return debug;
    }

    public static void setBackgroundMode(boolean backgroundMode) {
        NVGlobal.backgroundMode = backgroundMode;
    }
}
