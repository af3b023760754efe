// Stand-in for the MSC SDK's process-start tracker (not in the first commit): the time this process
// started (when this class was first used), and how long ago that was.
package com.meituan.msc.modules.reporter.preformance;

public final class ProcessStartTracker {
    private static final long PROCESS_START = System.currentTimeMillis();

    private ProcessStartTracker() {
    }

    public static long getProcessStartTime() {
        return PROCESS_START;
    }

    public static long getLaunchFromProcessStart() {
        return System.currentTimeMillis() - PROCESS_START;
    }
}
