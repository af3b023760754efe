/*
 * Process-wide singleton that holds a count, an enter time and a leave time, which NetController
 * copies into request parameters. getInstance builds it once with double-checked locking and keeps
 * the application context of the first caller. isControlled asks ConcurrencyPriorityURLManager
 * using that stored context.
 */
package com.sankuai.meituan.kernel.net.controller;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sankuai.meituan.kernel.net.controller.strategy.ConcurrencyPriorityURLManager;

public class ControlTimeTracker {
    private int count;
    private long enterTime;
    private long leaveTime;

    private static volatile ControlTimeTracker instance;
    private static Context appContext;

    private ControlTimeTracker() {
    }

    private ControlTimeTracker(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static ControlTimeTracker getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (ControlTimeTracker.class) {
                if (instance == null) {
                    instance = new ControlTimeTracker(context);
                }
            }
        }
        return instance;
    }


    public void increment() {
        count++;
    }

    public int getCount() {
        return count;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public boolean updateLeaveTime(long leaveTime) {
        // Records a leave only after a newer enter. With enter 100 and leave 0, a call with 150
        // stores it and returns true; a second call with 160 sees 150 is not below 100 and returns
        // false.
        if (this.leaveTime < this.enterTime) {
            this.leaveTime = leaveTime;
            return true;
        }
        return false;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public boolean isControlled() {
        return ConcurrencyPriorityURLManager.getInstance(appContext).isControlApplied();
    }
}
