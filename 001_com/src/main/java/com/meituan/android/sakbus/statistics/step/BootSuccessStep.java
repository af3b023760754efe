/*
 * Boot success step with order 7, expected right after boot start.
 */
package com.meituan.android.sakbus.statistics.step;

import com.meituan.android.sakbus.statistics.session.BusProcessStep;

public class BootSuccessStep extends BusProcessStep {
    public BootSuccessStep() {
        super("BootSuccessStep", 7);
    }
}
