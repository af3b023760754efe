/*
 * Records one launch as a ProcessSession. startSession creates it, recordStep appends steps, and
 * onError or onSuccess ends it with a LaunchErrorStep holding the message or a LaunchSuccessStep.
 * The session field stays null until startSession runs, so it must be called first.
 */
package com.meituan.android.sakbus.statistics.record;

import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.statistics.session.BusProcessStep;
import com.meituan.android.sakbus.statistics.session.ProcessSession;
import com.meituan.android.sakbus.statistics.step.LaunchErrorStep;
import com.meituan.android.sakbus.statistics.step.LaunchSuccessStep;

/**
 * 负责记录Bus调用过程中的关键点和结果
 */
public class BusLaunchRecorder implements ILaunchRecorder {

    static {
        b.c(2818247792246862660L);
    }

    public ProcessSession session;


    @Override
    public void onError(String msg) {
        BusProcessStep step = new LaunchErrorStep(msg);
        session.finish(step);
    }

    @Override
    public void onSuccess() {
        BusProcessStep step = new LaunchSuccessStep();
        session.finish(step);
    }

    @Override
    public void startSession(String event) {
        // Replaces any earlier session, so later steps and the outcome go to this one.
        session = new ProcessSession(event);
    }

    @Override
    public void recordStep(BusProcessStep step) {
        session.addStep(step);
    }
}
