/*
 * First state of a check. It tags the report as a start and records the full delay the machine
 * took from the strategy in onStart, then moves on at once. move reads the cancel flag, so a check
 * cancelled by then goes to CancelState without waiting.
 */
package com.sankuai.titans.adapter.base.white.state;

import android.support.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.CheckerContext;

/**
 * 开始状态
 * 记录开始时间与等待时长，随后进入计时等待状态，已取消则进入取消状态
 */
public class StartState extends AbsState {

    protected StartState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onState(@NonNull CheckerContext context) {
        super.onState(context);
        context.addTag(Constants.TYPE_REPORT, Constants.KEY_START);
        context.addTag(Constants.TIMER_INTERVAL, machine.getRemainDelayMillis());
        machine.move();
    }

    @NonNull
    @Override
    public State getNextState(@NonNull CheckerContext context) {
        return machine.isCanceled() ? new CancelState(machine) : new TimedWaitingState(machine);
    }

    @Override
    public int getState() {
        return 1;
    }
}
