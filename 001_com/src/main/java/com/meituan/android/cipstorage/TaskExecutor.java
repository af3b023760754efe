/*
 * Lets storage code hand Runnables off for immediate, background, idle or delayed execution.
 */
package com.meituan.android.cipstorage;

public interface TaskExecutor {
    void post(Runnable r);

    void postBackground(Runnable r);

    void postIdle(Runnable r);

    /**
     * 延迟投递任务
     */
    void postDelayed(Runnable r, long delayMs);
}
