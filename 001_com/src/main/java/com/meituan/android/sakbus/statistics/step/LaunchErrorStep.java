/*
 * An error step: the message becomes the step name, order -1 lets it skip the sequence check in
 * ProcessSession, and its type is set to error.
 */
package com.meituan.android.sakbus.statistics.step;

import android.support.annotation.Keep;

import com.meituan.android.sakbus.statistics.session.BusProcessStep;
import com.meituan.android.sakbus.statistics.session.BusProcessStepType;

/**
 *错误事件，无固定顺序
 */
@Keep
public class LaunchErrorStep extends BusProcessStep{

    public LaunchErrorStep(String msg) {
        super(msg, -1);
        setType(BusProcessStepType.PROCESS_STEP_ERROR);
    }
}
