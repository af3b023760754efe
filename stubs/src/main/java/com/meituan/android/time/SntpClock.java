// Stand-in for the time SDK's network-synchronised clock (outside code, not served): with no time
// server to ask, it reads the device clock.
package com.meituan.android.time;

public final class SntpClock {

    private SntpClock() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
