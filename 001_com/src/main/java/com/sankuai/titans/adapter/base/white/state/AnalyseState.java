/*
 * Turns the screenshot held by the machine into a white-screen verdict. It cancels when there is
 * no screenshot, when either side is under 5 pixels, or when cancellation was already set.
 * Otherwise it analyses either the whole bitmap or the strategy's check rectangle scaled to
 * screenshot pixels. It then recycles the bitmap, records the counts and ratio as tags and
 * compares the ratio with the strategy's threshold. Each path ends with move, which leads to
 * CancelState when canceled and to FinishState otherwise.
 */
package com.sankuai.titans.adapter.base.white.state;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.meituan.android.paladin.b;
import com.sankuai.titans.adapter.base.white.CheckerContext;

/**
 * 分析状态
 * 依据截图得到的 Bitmap 对象分析白屏比例，随后进入取消或结束状态
 */
public class AnalyseState extends AbsState {
    static {
        b.c(-6034906001896764249L);
    }

    /**
     * 构造方法
     */
    protected AnalyseState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onState(@NonNull CheckerContext context) {
        super.onState(context);

        Bitmap ss = machine.getScreenshot();

        if (ss == null) {
            machine.setCanceled(null, "no screenshot available");
            // 推动状态机切换
            machine.move();
            return;
        }

        // 宽或高小于 5 的图片不适合分析
        if (ss.getWidth() < 5 || ss.getHeight() < 5) {
            machine.setCanceled(null, "invalid bitmap");
            // 推动状态机切换
            machine.move();
            return;
        }

        if (machine.isCanceled()) {
            // 当前任务被取消，推动状态迁移
            machine.move();
            return;
        }

        Rect rect = context.getStrategy().checkRect();

        ScreenshotAnalyzer.Result result;
        if (rect == null) {
            result = ScreenshotAnalyzer.analyse(ss, new Rect(0, 0, ss.getWidth(), ss.getHeight()), context.Logger());
        } else {
            // The strategy's rectangle is in its own coordinates; for example (100,200,400,600)
            // with scales (0.5,0.5) becomes (50,100,200,300), and the int casts truncate
            // fractions.
            Pair<Float, Float> scales = context.getStrategy().getScreenshotScale();
            Rect actualRect = new Rect();
            actualRect.left = (int) (rect.left * scales.first);
            actualRect.right = (int) (rect.right * scales.first);
            actualRect.top = (int) (rect.top * scales.second);
            actualRect.bottom = (int) (rect.bottom * scales.second);
            result = ScreenshotAnalyzer.analyse(ss, actualRect, context.Logger());
        }

        // The bitmap is unusable after this, so anything that runs later must not read the
        // machine's screenshot again.
        ss.recycle();

        // Set as soon as analysis ran, even if the result then turns out to have no cells.
        context.addTag(Constants.SNAPSHOT_SCREEN, true);
        // A zero total means the area was too small to cut into cells, which is treated as a
        // cancel.
        if (result.totalCount == 0) {
            context.setCanceled(null, "invalid screenshot");
        } else {
            context.addTag(Constants.WHITE_COUNT, result.whiteCount);
            context.addTag(Constants.TOTAL_COUNT, result.totalCount);
            context.addTag(Constants.WHITE_RATIO, result.ratio);
            // Equality counts as white: 9 cells with 5 uniform give about 0.556, which is white
            // against a threshold of 0.5; 4 of 9 (about 0.444) is not.
            if (result.ratio >= context.getStrategy().whiteScreenRatio()) {
                machine.setIsWhiteScreen(true);
            } else {
                machine.setIsWhiteScreen(false);
            }
        }

        machine.move();
    }

    @NonNull
    @Override
    public State getNextState(@NonNull CheckerContext context) {
        return machine.isCanceled() ? new CancelState(machine) : new FinishState(machine);
    }

    @Override
    public int getState() {
        return 5;
    }
}
