/*
 * Keeps a process-wide, time-bounded log of request timings: each record call first drops entries
 * that ended outside the monitoring window, then appends a new entry built from the request.
 */
package com.sankuai.meituan.kernel.net.controller.impl;

import com.sankuai.meituan.common.net.request.NetRequest;
import com.sankuai.meituan.common.net.request.NetRequestMonitor;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RequestTimingQueue {
    private static final ConcurrentLinkedQueue<TimingEntry> timingQueue = new ConcurrentLinkedQueue<>();

    public static class TimingEntry {
        String requestId;
        String requestPath;
        long startTime;
        long endTime;
        boolean hasFlag;
        String channel;

        /**
         * requestId holds the request's trace tag, requestPath its referer and hasFlag its
         * cacheable flag.
         */
        TimingEntry(String tunnel, long start, long end, NetRequest request) {
            channel = tunnel;
            startTime = start;
            endTime = end;
            hasFlag = request.getCacheable();
            requestId = request.getTraceTag();
            requestPath = request.getReferer();
        }
    }


    public static void record(String tunnel, long startTime, long endTime, NetRequest request) {
        long evictSkew = NetRequestMonitor.getTimingRecordWindow();
        evictExpired(evictSkew);
        timingQueue.add(new TimingEntry(tunnel, startTime, endTime, request));
    }

    /**
     * Drops head entries whose endTime is at or before now minus the window; e.g. window 5000 at
     * now 20000 removes endTime 15000 but keeps 15001. It stops at the first head that is still
     * newer.
     */
    private static synchronized void evictExpired(long maxSkewMs) {
        long now = System.currentTimeMillis();
        long cutoffTime = now - maxSkewMs;

        while (true) {
            ConcurrentLinkedQueue<TimingEntry> queue = timingQueue;
            if (queue.isEmpty()) {
                break;
            }
            TimingEntry head = queue.peek();
            if (head.endTime <= cutoffTime) {
                queue.poll();
            } else {
                break;
            }
        }
    }
}
