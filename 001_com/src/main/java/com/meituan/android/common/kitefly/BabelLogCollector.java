package com.meituan.android.common.kitefly;

/**
 * Counts the logs handed to Babel per wall-clock minute, so the count of the minute before the
 * current one can be read.
 */
public final class BabelLogCollector {

    private static final BabelLogCollector INSTANCE = new BabelLogCollector();

    private long currentMinute;
    private long currentCount;
    private long previousMinute = -1;
    private long previousCount;

    public static BabelLogCollector getInstance() {
        return INSTANCE;
    }

    /** Counts one log in the current minute. */
    public synchronized void onLog() {
        roll(System.currentTimeMillis() / 60000L);
        currentCount++;
    }

    /** The logs counted in the minute before the current one; 0 when none were. */
    public synchronized long getTotalLogsInPreviousMinute() {
        long minute = System.currentTimeMillis() / 60000L;
        roll(minute);
        return previousMinute == minute - 1 ? previousCount : 0L;
    }

    private void roll(long minute) {
        if (minute != currentMinute) {
            previousMinute = currentMinute;
            previousCount = minute == currentMinute + 1 ? currentCount : 0L;
            currentMinute = minute;
            currentCount = 0;
        }
    }
}
