package com.sankuai.android.jarvis;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Hands the pools' warnings to the configured {@link JarvisReporter}: overloads (too many
 * submissions within 5 s), long queues, and a parallel queue that nothing took from for a while.
 */
final class PoolMonitor {

    private PoolMonitor() {
    }

    static void reportOverflow(String poolName, int count) {
        report("overflow", poolName, count);
    }

    static void reportOverflowDetail(String poolName, int count) {
        reportError("pool " + poolName + " took " + count + " tasks within 5s");
    }

    static void reportQueueWarning(String poolName, int size) {
        report("queue", poolName, size);
    }

    static void reportQueueWarningDetail(String poolName, int size) {
        reportError("pool " + poolName + " has " + size + " tasks waiting");
    }

    /**
     * Reports the parallel pool as blocked unless the future is cancelled, which a dequeued task
     * does, within the given seconds.
     */
    static ScheduledFuture<?> scheduleMonitor(final long seconds) {
        return PrefetchRequestInfo.getManager().getMonitorExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                report("block", "parallel", (int) seconds);
            }
        }, seconds, TimeUnit.SECONDS);
    }

    private static void report(String type, String poolName, int count) {
        JarvisReporter reporter = PrefetchRequestInfo.getManager().getReporter();
        if (reporter != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("type", type);
            data.put("pool", poolName);
            data.put("count", count);
            reporter.report(data);
        }
    }

    private static void reportError(String error) {
        JarvisReporter reporter = PrefetchRequestInfo.getManager().getReporter();
        if (reporter != null) {
            reporter.reportError(error);
        }
    }
}
