/*
 * Terminal state. It stops the machine's executor and computes the total detection time from the
 * start state's timestamp to its own. It then adds the duration, the verdict, the report type and,
 * if analysis ran, the analysis time to the tags. Finally it hands the duration and all tags to
 * the logger's report.
 */
package com.sankuai.titans.adapter.base.white.state;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.sankuai.titans.adapter.base.white.CheckerContext;
import com.sankuai.titans.adapter.base.white.WhiteScreenChecker;

/**
 * 白屏检测任务完成或中断，最终的打点由这一状态发出
 * 上报检测时长、是否白屏以及各状态中记录的 tag
 */
public class FinishState extends AbsState {
    static {
        b.c(4807926083559453850L);
    }

    protected FinishState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onState(@NonNull CheckerContext context) {
        super.onState(context);
        // 释放定时器资源
        machine.shutdownExecutor();

        // 进入结束状态的时间
        long endTs = machine.timestamps.get(getState());
        // For example, start entered at 1000 and finish at 6200 report a detectionDuration of 5200
        // ms.
        long detectionCost = endTs - machine.timestamps.get(1);
        context.addTag(Constants.DETECTION_DURATION, detectionCost);
        context.addTag(Constants.IS_WHITE_SCREEN, machine.getIsWhiteScreen());
        context.addTag(Constants.TYPE_REPORT, "KEY_FINISH");
        // Present only if AnalyseState was entered; a check canceled before analysis omits this
        // tag.
        Long analyseStart = machine.timestamps.get(5);
        if (analyseStart != null) {
            // 分析状态开始到结束的耗时
            context.addTag(Constants.IMAGE_ANALYSE_DURATION, endTs - analyseStart);
        }

        //上报数据
        context.Logger().report(WhiteScreenChecker.TAG, detectionCost, context.getTags());
    }

    @NonNull
    @Override
    public State getNextState(@NonNull CheckerContext context) {
        // 没有下一状态
        return this;
    }

    @Override
    public int getState() {
        return 7;
    }
}
