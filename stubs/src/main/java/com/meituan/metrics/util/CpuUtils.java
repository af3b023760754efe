// Stand-in for the metrics SDK's CPU helper (outside code, not served): the number of CPU cores.
package com.meituan.metrics.util;

public final class CpuUtils {
    private CpuUtils() {
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
