/*
 * Marks the report as canceled, stores the cancel reason under the reason tag, and moves straight
 * on to FinishState, which sends the report.
 */
package com.sankuai.titans.adapter.base.white.state;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.sankuai.titans.adapter.base.white.CheckerContext;

/**
 * 取消检测状态
 * 记录取消标记和取消原因，随后进入结束状态
 */
public class CancelState extends AbsState {
    static {
        b.c(-1382599271509013337L);
    }

    /**
     * 构造方法
     */
    protected CancelState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onState(@NonNull CheckerContext context) {
        super.onState(context);
        context.addTag("canceled", true);
        // A null reason is dropped by addTag, so the report then has no reason tag at all.
        context.addTag(Constants.REASON, machine.getCancelReason());
        // 任务被取消，推动状态迁移
        machine.move();
    }

    @NonNull
    @Override
    public State getNextState(@NonNull CheckerContext context) {
        return new FinishState(machine);
    }

    @Override
    public int getState() {
        return 6;
    }
}
