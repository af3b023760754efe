package com.sankuai.meituan.common.net.request;

import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

/**
 * Whether request timings are recorded, and for how long they are kept: the peak switch and the
 * FFP peak window of the tunnel config's request counter section.
 */
public class NetRequestMonitor {

    public static boolean isTimingRecordEnabled() {
        return TunnelConfigManager.isPeakEnabled();
    }

    /** Milliseconds; 0 without a request counter section. */
    public static long getTimingRecordWindow() {
        return TunnelConfigManager.getFfpPeakDurationMils();
    }
}
