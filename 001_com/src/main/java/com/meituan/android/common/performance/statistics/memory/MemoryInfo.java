/*
 * Reports the running Java heap in kilobytes: totalSize and freeSize read Runtime values shifted
 * right by 10 bits, and useSize subtracts free from total. Each method logs any failure through
 * PerformanceManager.storeCrash and returns 0 instead of throwing.
 */
package com.meituan.android.common.performance.statistics.memory;

import com.meituan.android.common.performance.PerformanceManager;

public class MemoryInfo {
    //总大小
    public long totalSize()  {
        Long tsize;
        try {
            // Shifting by 10 divides by 1024, so 2,097,152 bytes becomes 2048 KB.
            tsize = Runtime.getRuntime().totalMemory() >> 10;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            tsize = Long.valueOf("0");
        }
        return tsize;
    }
    //空闲大小
    public long freeSize()  {
        Long fsize;
        try {
            fsize = Runtime.getRuntime().freeMemory() >> 10;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            fsize = Long.valueOf("0");
        }
        return fsize;
    }
    //已使用大小
    public long useSize()  {
        Long usize;
        try {
            Long tsize = totalSize();
            Long fsize = freeSize();
            // E.g. 4096 KB total and 1024 KB free give 3072 KB used.
            usize = tsize -fsize;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            usize = Long.valueOf("0");
        }
        return usize;
    }

}
