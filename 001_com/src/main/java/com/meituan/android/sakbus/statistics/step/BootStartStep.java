/*
 * Boot start step with order 6, which ProcessSession accepts right after order 5.
 */
package com.meituan.android.sakbus.statistics.step;

import com.meituan.android.sakbus.statistics.session.BusProcessStep;

public class BootStartStep extends BusProcessStep {
    public BootStartStep() {
        super("BootStartStep", 6);
    }
}
