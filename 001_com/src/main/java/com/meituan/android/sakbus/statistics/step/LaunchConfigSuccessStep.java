/*
 * Marks configuration success as order 3, the step ProcessSession expects after configuration
 * start.
 */
package com.meituan.android.sakbus.statistics.step;

import android.support.annotation.Keep;

import com.meituan.android.sakbus.statistics.session.BusProcessStep;

/**
 * 配置成功事件
 */
@Keep
public class LaunchConfigSuccessStep extends BusProcessStep {
    public LaunchConfigSuccessStep() {
        super("LaunchConfigSuccessStep", 3);
    }
}
