/*
 * Marks the start of bundle loading as order 4, following configuration success at order 3.
 */
package com.meituan.android.sakbus.statistics.step;

import com.meituan.android.sakbus.statistics.session.BusProcessStep;

/**
 * Bundle开始事件
 */
public class LaunchBundleStartStep extends BusProcessStep {
    public LaunchBundleStartStep() {
        super("LaunchBundleStartStep", 4);
    }
}
