// Stand-in for the location SDK's log-file strategy (outside code, not served): the limits its
// location log keeps to, with the same defaults as the location config.
package com.meituan.android.common.locate.log;

public class ALogStrategy {
    /** Shorter buffered location logs wait for more before they are written. */
    public static volatile int minLengthAlogInfo = 200;
    public static final int DEFAULT_MAX_UPLOAD_NUMBER = 30;
}
