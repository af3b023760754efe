package com.meituan.android.common.dfingerprint;

import com.meituan.android.common.dfingerprint.raptor.RaptorImpl;

/**
 * The device-fingerprint SDK's bridge to its native guard library: the reporter the guard's
 * monitoring goes to, set once the app has started its guard.
 */
public final class MTGlibInterface {
    private static volatile RaptorImpl raptor;

    private MTGlibInterface() {
    }

    public static void initRaptor(RaptorImpl reporter) {
        raptor = reporter;
    }
}
