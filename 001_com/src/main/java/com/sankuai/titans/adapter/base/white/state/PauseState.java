/*
 * Entered when a running check is paused. If cancellation is already set, it calls move at once,
 * which leads to CancelState. Otherwise it tags the check as paused, stores how much of the wait
 * is left, clamped at zero, and does not move itself. When moved on later, it goes to
 * TimedWaitingState, or to CancelState if canceled in the meantime.
 */
package com.sankuai.titans.adapter.base.white.state;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.sankuai.titans.adapter.base.white.CheckerContext;

/**
 * 暂停状态
 * 记录剩余等待时间，恢复后进入计时等待状态，已取消则进入取消状态
 */
public class PauseState extends AbsState {
    static {
        b.c(2044619112771741538L);
    }

    /**
     * 构造方法
     */
    protected PauseState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onState(@NonNull CheckerContext context) {
        super.onState(context);
        if (machine.isCanceled()) {
            // 任务被取消，推动状态迁移
            machine.move();
        } else {
            context.addTag("paused", true);
            // 更新剩余时间，保证不小于 0
            if (machine.updateRemainDelayMillis() < 0) {
                machine.setRemainDelayMillis(0L);
            }
        }
    }

    @NonNull
    @Override
    public State getNextState(@NonNull CheckerContext context) {
        return machine.isCanceled() ? new CancelState(machine) : new TimedWaitingState(machine);
    }

    @Override
    public int getState() {
        return 3;
    }
}
