// Stand-in for the metrics SDK's settings (outside code, not served): whether the monitor runs in
// debug mode.
package com.dianping.monitor.impl;

public final class c {

    private static volatile boolean debug;

    private c() {
    }

    public static void j(boolean isDebug) {
        debug = isDebug;
    }
}
