// Stand-in for the privacy SDK's monitor (outside code, not served): keeps the host's switches.
package com.meituan.android.privacy.impl.monitor;

public final class d {
    static volatile e switches;

    private d() {
    }

    public static void i(e monitorSwitches) {
        switches = monitorSwitches;
    }
}
