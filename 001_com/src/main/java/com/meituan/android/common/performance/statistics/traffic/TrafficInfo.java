/*
 * Sums the bytes received and sent by this app's uid through android.net.TrafficStats, returning
 * -1 when either counter is unsupported and 0 when a call throws.
 */
package com.meituan.android.common.performance.statistics.traffic;

import android.net.TrafficStats;

import com.meituan.android.common.performance.PerformanceManager;

public class TrafficInfo {
    private static final int UNSUPPORTED = -1;
    /**
     * Resolved once at construction; obtainUid yields 0 if the lookup fails.
     */
    private int uid = obtainUid();

    public int obtainUid() {
        int uid;
        try {
            uid = android.os.Process.myUid();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            uid = Integer.valueOf("0");
        }
        return uid;
    }

    public long getTrafficInfo() {
        long infos = UNSUPPORTED;
        try {
            // A uid of 0 or -1 is looked up again before reading.
            if (uid ==0 || uid==UNSUPPORTED){
                uid = obtainUid();
            }
            long RX = TrafficStats.getUidRxBytes(uid);
            long TX = TrafficStats.getUidTxBytes(uid);
            // Both counters must be available: RX 3000 and TX 500 give 3500, otherwise -1 stays.
            if (RX != UNSUPPORTED && TX != UNSUPPORTED) {
                infos = RX + TX;
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            infos = Long.valueOf("0");
        }
        return infos;
    }
}
