/*
 * Key names shared between the states and the report: the report type values and the tag names
 * under which states store values in CheckerContext's tag map. FinishState hands that map to the
 * logger's report.
 */
package com.sankuai.titans.adapter.base.white.state;

import com.meituan.android.paladin.b;

/**
 * 白屏检测上报用的常量类
 */
public class Constants {
    /**
     * 检测开始
     */

    public static final String KEY_START = "KEY_START";

    /**
     * 检测结束
     */
    public static final String KEY_FINISH = "KEY_FINISH";

    /**
     * tags，用于上报参数上
     */
    public static final String REASON = "reasonForEnding";
    /**
     * All tags are reported together in one map, so two writers of the same key leave only the
     * later value.
     */
    public static final String CURRENT_URL = "currentURL";
    public static final String DETECTION_DURATION = "detectionDuration";
    public static final String IS_WHITE_SCREEN = "isWhiteScreen";
    public static final String WHITE_RATIO = "whiteRatio";
    public static final String WHITE_COUNT = "whiteCount";
    public static final String TOTAL_COUNT = "totalCount";
    public static final String PIXEL_TOLERANCE = "pixelTolerance";
    public static final String TIMER_INTERVAL = "timerInterval";
    public static final String IMAGE_ANALYSE_DURATION = "imageAnalyseDuration";
    public static final String SCREEN_SHOT_DURATION = "screenShotDuration";
    public static final String SNAPSHOT_SCREEN = "snapshotScreen";
    /**
     * Holds the kind of report; FinishState stores "KEY_FINISH" here.
     */
    public static final String TYPE_REPORT = "TYPE_REPORT";
    public static final String SHOULD_SCREENSHOT_COST = "shouldScreenshotCost";
    public static final String IDLE_WAITING_TIME = "idleWaitingTime";

    static {
        b.c(2142697683335182796L);
    }
}
