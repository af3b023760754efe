/*
 * Base Runnable that keeps a volatile running flag. run sets the flag, finish clears it and
 * isRunning reads it. Each method passes any Throwable to PerformanceManager.storeCrash under the
 * tag "perf", and isRunning then returns false.
 */
package com.meituan.android.common.performance.thread;

import com.meituan.android.common.performance.PerformanceManager;

public class IRunnable implements Runnable{
    protected volatile boolean mIsRunning = false;

    @Override
    public void run() {
        try {
            mIsRunning = true;
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    public void finish(){
        try {
            mIsRunning = false;
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    public boolean isRunning() {
        try {
            return mIsRunning;
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
        return false;
    }
}
