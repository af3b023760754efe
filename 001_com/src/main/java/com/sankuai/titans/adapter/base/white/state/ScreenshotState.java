/*
 * Runs once the wait is over. With no activity left it marks the check cancelled. Otherwise,
 * unless already cancelled, it stores the strategy's screenshot on the machine, which may be null,
 * and tags how long taking it took. It then moves on at once.
 */
package com.sankuai.titans.adapter.base.white.state;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.CheckerContext;

/**
 * 截图状态
 * 页面仍在时截图，随后进入分析状态，已取消则进入取消状态
 */
public class ScreenshotState extends AbsState {

    protected ScreenshotState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onState(@NonNull CheckerContext context) {
        super.onState(context);
        Activity activity = context.getActivityIfAvailable();
        if (activity == null) {
            // A null flag counts as a cancel, so getNextState picks CancelState.
            machine.setCanceled(null, "activity not available");
        } else if (!machine.isCanceled()) {
            long start = System.currentTimeMillis();
            machine.setScreenshot(context.getStrategy().takeScreenshot(activity));
            context.addTag(Constants.SCREEN_SHOT_DURATION, System.currentTimeMillis() - start);
        }
        machine.move();
    }

    @NonNull
    @Override
    public State getNextState(@NonNull CheckerContext context) {
        return machine.isCanceled() ? new CancelState(machine) : new AnalyseState(machine);
    }

    @Override
    public int getState() {
        return 4;
    }
}
