/*
 * First step of the sequence, with order 1; recordTime is stored as passed, separate from the
 * startTimeStamp taken at construction.
 */
package com.meituan.android.sakbus.statistics.step;

import android.support.annotation.Keep;

import com.meituan.android.sakbus.statistics.session.BusProcessStep;

/**
 * 启动开始事件，该事件用作整个上报的开始
 */
@Keep
public class LaunchStartStep extends BusProcessStep {
    public long recordTime;

    public LaunchStartStep(long recordTime) {
        super("LaunchStartStep", 1);
        this.recordTime = recordTime;
    }
}
