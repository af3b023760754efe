// Stand-in for the MRN fork's first-screen time logger (obfuscated name kept; the fork isn't served):
// a() marks the user's first touch, which ends the first screen's timing.
package com.facebook.react.log;

import android.os.SystemClock;

public class c {
    private final long startTime = SystemClock.uptimeMillis();
    private long firstTouchDelay = -1;

    public synchronized void a() {
        if (firstTouchDelay < 0) {
            firstTouchDelay = SystemClock.uptimeMillis() - startTime;
        }
    }
}
