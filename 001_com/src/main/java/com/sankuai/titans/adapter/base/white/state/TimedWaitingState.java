/*
 * Waits the machine's remaining delay on the main-thread handler. move is called when that timer
 * fires, or from onPause or onCancel after they remove it. getNextState then checks cancel first,
 * then pause, then goes to the screenshot.
 */
package com.sankuai.titans.adapter.base.white.state;

import android.support.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.CheckerContext;

/**
 * 计时等待状态
 * 等待剩余时间后进入截图状态；暂停进入暂停状态，已取消则进入取消状态
 */
public class TimedWaitingState extends AbsState {

    protected TimedWaitingState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onState(@NonNull CheckerContext context) {
        super.onState(context);
        // Already cancelled on entry: go straight to CancelState instead of scheduling a timer.
        if (machine.isCanceled()) {
            machine.move();
            return;
        }
        machine.schedule(machine.getRemainDelayMillis());
    }

    @NonNull
    @Override
    public State getNextState(@NonNull CheckerContext context) {
        if (machine.isCanceled()) {
            return new CancelState(machine);
        }
        return machine.isPausing() ? new PauseState(machine) : new ScreenshotState(machine);
    }

    @Override
    public int getState() {
        return 2;
    }
}
