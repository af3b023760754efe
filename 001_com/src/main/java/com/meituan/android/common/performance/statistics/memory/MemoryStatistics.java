/*
 * Samples used heap memory on a stepped schedule during the first 121 s after the configured start
 * time and adds each sample to the inherited mCache under the JSON key "memory". start sets the
 * running flag and registers this object with the shared MonitorThreadM; stop clears it and
 * unregisters. Each onExecute call records at most one sample, and only when server config has
 * arrived, the sample is hit and memory collection is enabled. needExecuteNext returns the running
 * flag.
 */
package com.meituan.android.common.performance.statistics.memory;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.android.common.performance.thread.MonitorThreadM;

public class MemoryStatistics extends AbstractSystemStatusStatistics implements MonitorThreadM.MonitorListener {
    private static final String TAG = "MemoryStatistics";

    private MemoryInfo mMemoryInfo = new MemoryInfo();
    /**
     * Written by start, stop and onExecute and read by isRunning and needExecuteNext; volatile so
     * a write is seen by whichever thread reads next.
     */
    private volatile boolean mIsRunning = false;

    @Override
    public void init() {
        try {
            super.init();
            mCache.setJsonKey("memory");
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public boolean isRunning() {
        boolean isRunning;
        try {
            isRunning = mIsRunning;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            isRunning = Boolean.FALSE;
        }
        return isRunning;
    }

    @Override
    public boolean start() {
        boolean result = true;
        try {
            // Set before registering, so an onExecute call that follows registration passes the
            // mIsRunning check.
            mIsRunning = true;
            MonitorThreadM monitorThread = MonitorThreadM.getInstance();
            monitorThread.add(this);
            monitorThread.judgeStart();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            result = Boolean.FALSE;
        }
        return result;
    }

    @Override
    public boolean stop() {
        boolean result;
        try {
            mIsRunning = false;
            MonitorThreadM monitorThread = MonitorThreadM.getInstance();
            monitorThread.remove(this);
            monitorThread.judgeStop();
            result = true;
        }catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            result = Boolean.FALSE;
        }
        return result;
    }

    private void storeMemory(long offset, long value) {
        try {
            MemoryEntity me = new MemoryEntity();
            me.setOffset(offset);
            me.setVal(value);
            mCache.addData(me);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public boolean onExecute() {
        boolean result = false;
        try {
            if (mIsRunning && Configuration.getInstance().getIsGetServerConfig()) {
                if (Configuration.getInstance().isSampleHit() && Configuration.getInstance().getConfig().isMemory()) {
                    long startTime = Configuration.getInstance().getStartTime();
                    long cuur = System.currentTimeMillis();
                    // Milliseconds since the configured start time; it selects the sampling step
                    // below.
                    long offset = cuur - startTime;
                    long memory = getCurrentUseMemorySize();

                    // After 121 s the window is over: the flag is cleared, nothing is stored, and
                    // needExecuteNext returns false until start is called again.
                    if (offset > 121000) {
                        mIsRunning = false;
                    } else if (offset <= 1000) {
                        storeMemory(0, memory);
                        result = true;
                    } else if (offset <= 31000) {
                        // Between 1 s and 31 s only whole seconds divisible by 3 are stored:
                        // offset 7450 gives 7 and is skipped, while 9200 gives 9 and is stored at
                        // 9000.
                        if ((offset/1000)%3 == 0) {
                            storeMemory(offset/1000*1000, memory);
                        }
                        result = true;
                    } else {
                        // Between 31 s and 121 s the step is 10 s: offset 40500 is stored at
                        // 40000, while 45000 is skipped; result is true either way.
                        if ((offset/1000)%10 == 0) {
                            storeMemory(offset/1000*1000, memory);
                        }
                        result = true;
                    }
                } else {
                    // A sampling miss or disabled memory collection ends sampling; without server
                    // config the flag is left alone and result stays false.
                    mIsRunning = false;
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            result = Boolean.FALSE;
        }
        return result;
    }

    @Override
    public boolean needExecuteNext() {
        boolean isRunning;
        try {
            isRunning = mIsRunning;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            isRunning = Boolean.FALSE;
        }
        return isRunning;
    }

    /**
     * Used heap in KB from MemoryInfo, 0 on failure; MemoryStatisticsManager also reads it
     * directly.
     */
    protected long getCurrentUseMemorySize() {
        long useSize;
        try {
            useSize = mMemoryInfo.useSize();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            useSize = Long.valueOf("0");
        }
        return useSize;
    }
}
