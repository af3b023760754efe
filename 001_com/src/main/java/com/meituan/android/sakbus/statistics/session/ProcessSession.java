/*
 * Chains the steps of one process into an ordered list. addStep checks each step's order against
 * the last accepted step, stamps the step duration, total duration and session id, then saves the
 * whole list through BusStatisticsUtil. finish adds a final step and closes the session to further
 * steps.
 */
package com.meituan.android.sakbus.statistics.session;

import com.meituan.android.sakbus.statistics.step.LaunchErrorStep;
import com.meituan.android.sakbus.statistics.step.LaunchSuccessStep;
import com.meituan.android.sakbus.statistics.utils.BusStatisticsUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 持有一个步骤列表，用作串联多个步骤，方便输出
 */
public class ProcessSession {
    public List<BusProcessStep> steps = new CopyOnWriteArrayList<>();
    public String sessionId;
    public long totalDuration;
    public BusProcessStep firstStep;//第一个添加的步骤
    public BusProcessStep lastStep;//最近一次添加的步骤
    public boolean finished;

    public ProcessSession(String id) {
        this.sessionId = id;
    }

    public void finish(BusProcessStep busProcessStep){
        if (!finished) {
            addStep(busProcessStep);
            // Set even when addStep dropped the step because of its order.
            this.finished = true;
        }
    }

    public void addStep(BusProcessStep busProcessStep) {
        if (busProcessStep == null){
            return;
        }
        if (finished){
            return;
        }
        if (firstStep == null) {
            this.firstStep = busProcessStep;
        }
        // Durations come from start timestamps: with the first step at 1000, the last at 1200 and
        // the new one at 1250, the step duration is 50 and the total is 250. The first step gets 0
        // for both.
        long stepDuration = 0;
        if (lastStep != null) {
            // Except for order -1, a step must be exactly one past the last accepted order or it
            // is silently dropped. After order 3, order 4 passes and order 5 is dropped; after an
            // order -1 step, only order 0 passes.
            if (busProcessStep.getOrder() != -1){
                if (busProcessStep.getOrder() - lastStep.getOrder() != 1){
                    return;
                }
            }
            stepDuration = busProcessStep.getStartTimeStamp() - lastStep.getStartTimeStamp();
        }
        totalDuration = busProcessStep.getStartTimeStamp() - firstStep.getStartTimeStamp();
        lastStep = busProcessStep;
        lastStep.setStepDuration(stepDuration)
                .setTotalDuration(totalDuration)
                .setServiceId(sessionId);
        this.steps.add(lastStep);
        BusStatisticsUtil.saveSteps(sessionId,steps, new BusStatisticsUtil.SaveCallback() {
            @Override
            public void onSuccess() {
                if (busProcessStep instanceof LaunchSuccessStep
                        || busProcessStep instanceof LaunchErrorStep){
                    BusStatisticsUtil.restoreSteps(sessionId);
                }
            }
        });
    }
}
