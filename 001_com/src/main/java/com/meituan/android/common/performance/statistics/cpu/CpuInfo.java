/*
 * Samples Linux /proc counters to estimate CPU usage. getTotalCpuTime sums the aggregate tick
 * fields on the first line of /proc/stat, and getAppCpuTime sums the time fields of this process's
 * /proc/<pid>/stat. getProcessCpuRate takes two such readings 360 ms apart and returns the process
 * share of the total as a percentage. getAppCpuRate instead keeps its previous process reading and
 * wall-clock time in fields, so each result depends on the call before it. Failures are logged or
 * reported and give 0.
 */
package com.meituan.android.common.performance.statistics.cpu;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.utils.LogUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * CPU监控类
 */
public class CpuInfo {
    private final String LOG_TAG = "MTPerformance.CpuInfo";
    /**
     * Process CPU time from the previous getAppCpuRate call; 0 means no baseline yet, so the first
     * call only records it and returns 0.
     */
    private double appTime = 0d;
    /**
     * Wall-clock milliseconds of that previous reading, paired with appTime.
     */
    private long currentTime = 0;

    /**
     * 获取进程CPU使用率
     */
    public double getProcessCpuRate() {
        double cpuRate = 0;
        try {
            double totalCpuTime1 = getTotalCpuTime();
            double processCpuTime1 = getAppCpuTime();
            try {
                // Blocks the calling thread for the whole sampling window, so each call takes at
                // least 360 ms.
                Thread.sleep(360);
            } catch (Throwable e) {
                LogUtil.e(getClass().getSimpleName(), e.toString());
            }
            double totalCpuTime2 = getTotalCpuTime();
            double processCpuTime2 = getAppCpuTime();
            // Avoids dividing by zero when the total counter did not move during the window; the
            // rate then stays 0.
            if (totalCpuTime2 - totalCpuTime1 != 0) {
                // Example: a total rising from 10000 to 10036 and a process time rising from 500
                // to 509 gives 100 * 9 / 36 = 25.0 percent.
                cpuRate = 100 * (processCpuTime2 - processCpuTime1) / (totalCpuTime2 - totalCpuTime1);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return cpuRate;
    }

    /**
     * 获取APP CPU使用率
     */
    public double getAppCpuRate() {
        double cpuRate = 0;
        try {
            if (appTime != 0d) {
                long appCpuTime = getAppCpuTime();
                cpuRate = 10 * (appCpuTime - appTime) / (double) (System.currentTimeMillis() - currentTime) * 100;
                currentTime = System.currentTimeMillis();
                appTime = appCpuTime;
            } else {
                appTime = getAppCpuTime();
                currentTime = System.currentTimeMillis();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return cpuRate;
    }

    /**
     * 获取系统总CPU使用时间
     *
     */
    public long getTotalCpuTime() {
        long totalCpu = 0;
        try {
            String[] cpuInfos;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream("/proc/stat")), 1000);
                // Only the first line is read; on Linux it is the aggregate "cpu" line covering
                // all cores.
                String load = reader.readLine();
                reader.close();
                // Splitting on single spaces keeps the layout the index comment below relies on:
                // the "cpu" label is followed by two spaces, so the counters start at index 2.
                cpuInfos = load.split(" ");
            } catch (IOException ex) {
                // A null array makes the parse below throw, and its catch logs this, so the total
                // stays 0.
                cpuInfos = null;
                LogUtil.e(LOG_TAG, "CpuInfo - getTotalCpuTime :" + ex.getMessage(), ex);
            }
            //user, nice, system, idle, iowait, irq, softirq : cpuInfos[2] .. cpuInfos[8]
            try {
                // Adds seven fields; the order of the indices does not change the sum, and any
                // fields after index 8 are not counted.
                totalCpu = Long.parseLong(cpuInfos[2])
                        + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                        + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
                        + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
            } catch (Throwable e) {
                LogUtil.e(getClass().getSimpleName(), e.toString());
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return totalCpu;
    }

    /**
     * 获取应用占用的CPU时间
     */
    public long getAppCpuTime() {
        long appCpuTime = 0;
        try {
            String[] cpuInfos;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")), 1000);
                String load = reader.readLine();
                reader.close();
                cpuInfos = load.split(" ");
            } catch (IOException ex) {
                cpuInfos = null;
                LogUtil.e(LOG_TAG, "CpuInfo - getAppCpuTime :" + ex.getMessage(), ex);
            }
            try {
                // Indices 13 to 16 are the utime, stime, cutime and cstime fields, so the sum
                // includes the time of waited-for children. These positions hold only while the
                // process name in parentheses contains no space.
                appCpuTime = Long.parseLong(cpuInfos[13])
                        + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                        + Long.parseLong(cpuInfos[16]);
            } catch (Throwable e) {
                LogUtil.e(getClass().getSimpleName(), e.toString());
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return appCpuTime;
    }
}
