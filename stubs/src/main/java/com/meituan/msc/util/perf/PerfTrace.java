// Stand-in for the MSC SDK's performance trace (outside code, not served): trace points go to the log.
package com.meituan.msc.util.perf;

import com.meituan.msc.modules.reporter.MSCLog;

public final class PerfTrace {
    private PerfTrace() {
    }

    public static void instant(String name) {
        MSCLog.debug("PerfTrace", "instant", name);
    }

    public static void begin(String name) {
        MSCLog.debug("PerfTrace", "begin", name);
    }

    public static void end(String name) {
        MSCLog.debug("PerfTrace", "end", name);
    }
}
