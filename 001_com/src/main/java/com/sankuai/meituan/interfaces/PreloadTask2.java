/*
 * Abstract runnable that executes a subclass's numbered steps in order and can be paused between
 * them. execute() and run() both enter executeSteps, which moves state through TaskState under the
 * object's lock, while index remembers how many steps are done. A paused task therefore continues
 * from the next step on its next call. pause() only asks for a stop, and the running thread
 * honours it at the next step boundary.
 */
package com.sankuai.meituan.interfaces;

import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * 预启动任务
 */
public abstract class PreloadTask2 implements Runnable{

    public enum TaskState{
        PENDING,    // 等待执行
        RUNNING,    // 执行中
        PAUSING,    // 正在暂停中，需要外部将状态置为暂停
        PAUSED,     // 完全暂停，释放所有资源
        FINISHED    // 执行完成
    }

    public abstract int getStepCount();
    public abstract void executeStep(int stepIndex, @Nullable final Intent intent);
    public abstract String getTaskName();
    private int index;

    private Intent intent;

    private volatile TaskState state = TaskState.PENDING;

    public TaskState getState() {
        return state;
    }

    public boolean isRepeatable() {
        return true;
    }

    public final boolean isFinished() {
        return state == TaskState.FINISHED;
    }

    public final boolean isRunning() {
        return state == TaskState.RUNNING;
    }

    public void setIntent(final Intent intent){
        this.intent = intent;
    }

    public abstract boolean isReady();

    private void executeSteps() {
        synchronized (this) {
            if (state == TaskState.FINISHED || state == TaskState.RUNNING) {
                return;
            }
            // A pause was requested but not yet honoured, so it is withdrawn and the thread
            // already in the loop keeps going; this call itself runs nothing.
            if (state == TaskState.PAUSING) {   // 正在暂停中，需要将状态重置为执行中
                state = TaskState.RUNNING;
                return;
            }
            // 将状态置为执行中
            state = TaskState.RUNNING;
        }
        int stepCount = getStepCount();
        // Example: three steps, pause() called during step 1. Step 1 completes, index becomes 2,
        // and shouldPause sets PAUSED before step 2. The next execute() runs only step 2 and
        // finishes.
        for (int i = index; i < stepCount; i++) {
            if (shouldPause()) {
                return;
            }
            executeStep(i, intent);
            index++;
        }
        synchronized (this) {
            if (index >= stepCount) {   // 整个任务执行完成
                // With the default isRepeatable() of true, the task ends FINISHED and later
                // execute() calls return at once. false resets it to PENDING with index 0, so it
                // can run again.
                if (isRepeatable()) {   // 可重复执行，则直接将状态置为完成
                    state = TaskState.FINISHED;
                } else {                // 不可重复执行，则重置所有数据
                    state = TaskState.PENDING;
                    index = 0;
                }
                intent = null;
            }
        }
    }

    private boolean shouldPause() {
        synchronized (this) {
            if (isPausing()) {  // 正在暂停中，则视为暂停成功
                state = TaskState.PAUSED;
                return true;
            }
        }
        return false;
    }

    /**
     * RUNNING becomes PAUSING for the loop to notice, PENDING goes straight to PAUSED, and other
     * states are unchanged. A PAUSED task still runs when execute() is called.
     */
    public final void pause() {
        synchronized (this) {
            if (state == TaskState.RUNNING) {
                state = TaskState.PAUSING;
            } else if (state == TaskState.PENDING) {
                state = TaskState.PAUSED;
            }
        }
    }

    private boolean isPausing() {
        return state == TaskState.PAUSING;
    }

    public final void execute() {
        executeSteps();
    }

    @Override
    public final void run() {
        execute();
    }

    public String toString(){
        return String.format("PreloadTask{%s}",getTaskName());
    }
}
