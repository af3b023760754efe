/*
 * Gives fixed defaults for PreloadTask: priority 1 and start, finish and stop hooks that do
 * nothing.
 */
package com.sankuai.meituan.interfaces;

/**
 * PreloadTask 的默认实现辅助方法
 */
public final class TaskHelper {
    /**
     * 逻辑优先级
     */
    public static int getPriority(PreloadTask task) {
        return 1; // 默认优先级
    }
    public static void onStart(PreloadTask preloadTask) {
    }
    public static void onFinish(PreloadTask preloadTask) {

    }
    public static void onStop(PreloadTask preloadTask) {

    }
}
