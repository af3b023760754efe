/*
 * Samples this process's CPU rate as a listener of the shared MonitorThreadM and stores the kept
 * values in the inherited cache under the "cpu" key. start sets the volatile running flag and
 * registers with the monitor thread. Each onExecute call is gated by the server config, the sample
 * hit and the cpu switch; it takes a reading and returns whether another run is wanted. Sampling
 * ends two minutes after the configured start time, on any failure, or when the config turns cpu
 * off, by clearing the flag that isRunning and needExecuteNext report.
 */
package com.meituan.android.common.performance.statistics.cpu;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.android.common.performance.thread.MonitorThreadM;
import com.meituan.android.common.performance.utils.AppUtil;
import com.meituan.android.common.performance.utils.LogUtil;

public class CpuStatistics extends AbstractSystemStatusStatistics implements MonitorThreadM.MonitorListener {
    private static final String TAG = "CpuStatistics";

    private CpuInfo mCpuInfo;
    /**
     * Written by start, stop and onExecute and read through isRunning and needExecuteNext, hence
     * volatile.
     */
    private volatile boolean mIsRunning;

    public CpuStatistics() {
        mIsRunning = false;
        mCpuInfo = new CpuInfo();
    }

    @Override
    public void init() {
        try {
            super.init();
            // init must run before storeCpu, which adds to mCache.
            mCache.setJsonKey("cpu");
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public boolean isRunning() {
        boolean needCalculOneMonitorData = false;
        try {
            needCalculOneMonitorData = mIsRunning;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return needCalculOneMonitorData;
    }

    @Override
    public boolean start() {
        boolean startSuccess = false;
        try {
            mIsRunning = true;
            if (!isRunning()) {
                mIsRunning = false;
            } else {
                MonitorThreadM monitorThreadM = MonitorThreadM.getInstance();
                monitorThreadM.add(this);
                monitorThreadM.judgeStart();
                startSuccess = true;
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return startSuccess;
    }

    @Override
    public boolean stop() {
        boolean stopSuccess = false;
        try {
            // Clearing the flag first makes onExecute and needExecuteNext report no further work
            // from this point on.
            mIsRunning = false;
            MonitorThreadM monitorThreadM = MonitorThreadM.getInstance();
            monitorThreadM.add(this);
            monitorThreadM.judgeStop();
            stopSuccess = true;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return stopSuccess;
    }

    private void storeCpu(long time, double cpu) {
        try {
            CpuEntity cpuEntity = new CpuEntity();
            // The offset is milliseconds since the configured start time, as computed in
            // onExecute.
            cpuEntity.setOffset(time);
            cpuEntity.setVal(cpu);
            mCache.addData(cpuEntity);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public boolean onExecute() {
        boolean needExecNextTask = false;
        try {
            // When no server config has been loaded yet, the call does nothing and keeps the flag,
            // so it returns false while needExecuteNext still reports the current flag.
            if (mIsRunning && Configuration.getInstance().getIsGetServerConfig()) {
                if (Configuration.getInstance().isSampleHit() && Configuration.getInstance().getConfig().isCpu()) {
                    long offTime = 0;
                    try {
                        long beginTime = Configuration.getInstance().getStartTime();
                        long currentTime = System.currentTimeMillis();
                        offTime = currentTime - beginTime;
                        // Example: 125000 ms after the start exceeds the 120000 ms limit, so
                        // sampling ends without taking a reading.
                        if (offTime > 120 * 1000) {
                            mIsRunning = false;
                        } else {
                            // Blocks for about 360 ms inside CpuInfo.getProcessCpuRate.
                            double cpu = getCpuRate();
                            if (offTime <= 1000) {
                                // Every reading in the first second is stored at offset 0.
                                storeCpu(0, cpu);
                                needExecNextTask = true;
                            } else {
                                // offsets are stored rounded down to whole seconds
                                if (offTime <= 1000 * 31) {
                                    // Up to 31 s, only readings whose whole-second count is a
                                    // multiple of 3 are kept: offTime 6400 gives 6 and is stored
                                    // at 6000, while 7900 gives 7 and is dropped.
                                    if ((offTime / 1000) % 3 == 0) {
                                        storeCpu((offTime / 1000) * 1000, cpu);
                                    }
                                } else {
                                    // Past 31 s the step is 10 s: offTime 40999 gives 40 and is
                                    // stored at 40000, while 41500 is dropped.
                                    if ((offTime / 1000) % 10 == 0) {
                                        storeCpu((offTime / 1000) * 1000, cpu);
                                    }
                                }
                                // The run continues whether or not this reading was kept.
                                needExecNextTask = true;
                            }
                        }
                    } catch (Throwable e) {
                        // Any failure while sampling stops collection until start is called again.
                        mIsRunning = false;
                        LogUtil.e(TAG, "CpuStatistics - execute : " + e.getMessage());
                    }
                } else {
                    // Stops collection when this process missed the sample or the config has cpu
                    // switched off.
                    mIsRunning = false;
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return needExecNextTask;
    }

    @Override
    public boolean needExecuteNext() {
        boolean needExecuteNext = false;
        try {
            needExecuteNext = mIsRunning;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return needExecuteNext;
    }

    public double getCpuRate() {
        double cpuRate = 0;
        try {
            // Passes the raw percentage through AppUtil.convert; gives 0 if anything throws.
            cpuRate = AppUtil.convert(mCpuInfo.getProcessCpuRate());
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return cpuRate;
    }
}
