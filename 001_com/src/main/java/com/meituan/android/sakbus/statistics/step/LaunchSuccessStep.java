/*
 * Final success step with order 8 and the success type; once ProcessSession saves it, restoreSteps
 * runs for that session.
 */
package com.meituan.android.sakbus.statistics.step;

import android.support.annotation.Keep;

import com.meituan.android.sakbus.statistics.session.BusProcessStep;
import com.meituan.android.sakbus.statistics.session.BusProcessStepType;

/**
 *成功事件，无参数
 */
@Keep
public class LaunchSuccessStep extends BusProcessStep {

    public LaunchSuccessStep() {
        super("LaunchSuccessStep", 8);
        setType(BusProcessStepType.PROCESS_STEP_SUCCESS);
    }
}
