// Stand-in for the realtime log SDK's call tracer (outside code, not served): counts the traced
// steps, from init on.
package com.dianping.realtimelog.util;

import java.util.concurrent.atomic.AtomicLong;

public final class RealtimeLogTrace {
    private static final AtomicLong STEPS = new AtomicLong();

    private RealtimeLogTrace() {
    }

    public static void init() {
    }

    public static void trace() {
        STEPS.incrementAndGet();
    }
}
