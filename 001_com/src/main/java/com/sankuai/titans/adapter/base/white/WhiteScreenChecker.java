/*
 * Public entry point for one white-screen check. The constructor rejects null arguments and
 * creates a CheckerContext. Each control method forwards exactly one message to that context's
 * state machine. No ordering check happens here: what a message does depends on the machine's
 * current state.
 */
package com.sankuai.titans.adapter.base.white;

import android.app.Activity;

import com.meituan.android.paladin.b;

import java.lang.ref.WeakReference;

/**
 * 检查白屏的类
 *
 * 基本使用方法是:
 * WhiteScreenChecker checker = new WhiteScreenChecker(new WeakReference(activity), CheckerStrategy)
 * checker.start();
 * checker.pause();
 * checker.proceed();
 * checker.cancel();
 */
public class WhiteScreenChecker {

    static {
        b.c(6920105105780686767L);
    }

    /**
     * Tag used for every log line of the check and for the final report sent by FinishState.
     */
    public static final String TAG = WhiteScreenChecker.class.getSimpleName();

    private final CheckerContext checkerContext;

    /*
     * 构造方法，参数均不能为空
     */
    public WhiteScreenChecker(WeakReference<Activity> activityHolder, CheckerStrategy strategy) {
        if (activityHolder == null || strategy == null) {
            throw new IllegalArgumentException("WhiteScreenChecker <init> arguments can not be null.");
        }

        checkerContext = new CheckerContext(activityHolder, strategy);
    }

    /*
     * 取消检测任务，并记录取消原因
     */
    public void cancel(Boolean clearTag, String cancelReason) {
        // The flag and reason are stored before the cancel message is sent, so whichever state
        // handles the cancel can already read them.
        checkerContext.setCanceled(clearTag, cancelReason);
        checkerContext.executeCancel();
    }

    /**
     * 允许用户自定义 tag（由 key 和 value 组成）
     */
    public void addCustomTag(String tag, Object value) {
        // A null tag or value is ignored, and repeating a tag replaces its earlier value.
        checkerContext.addTag(tag, value);
    }

    /**
     * 返回当前状态
     */
    public int currentState() {
        return checkerContext.currentState();
    }

    /*
     * 暂停检测任务
     */
    public void pause() {
        checkerContext.executePause();
    }

    /*
     * 继续检测任务，例如 pause 之后恢复
     */
    public void proceed() {
        checkerContext.executeProceed();
    }

    /*
     * 开启检测
     */
    public void start() {
        checkerContext.executeStart();
    }
}
