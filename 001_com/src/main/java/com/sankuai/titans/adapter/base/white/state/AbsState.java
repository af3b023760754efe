/*
 * Base for the detection states. Entering any state records the entry time in the machine's
 * timestamp map, keyed by the state's number, and logs the milliseconds since state 1. Subclasses
 * call super.onState first so that their own timestamp exists before they read it.
 */
package com.sankuai.titans.adapter.base.white.state;

import android.support.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.CheckerContext;
import com.sankuai.titans.adapter.base.white.WhiteScreenChecker;

public abstract class AbsState implements State {

    protected final StateMachine machine;

    protected AbsState(StateMachine machine) {
        this.machine = machine;
    }

    /**
     * 进入该状态时调用
     */
    @Override
    public void onState(@NonNull CheckerContext context) {
        // Re-entering a state overwrites its earlier time, so only the latest entry is kept.
        machine.timestamps.put(getState(), System.currentTimeMillis());
        // 记录进入该状态的时间，并输出距开始状态的耗时，ms 单位
        context.Logger().info(WhiteScreenChecker.TAG, "onState: " + getState() + " " + getClass().getSimpleName() + " time="  + (machine.timestamps.get(getState()) - machine.timestamps.get(1)));
    }
}
