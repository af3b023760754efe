package com.meituan.msc.common.aov_task.task;

import com.meituan.msc.common.aov_task.context.TaskContext;

/**
 * A named graph step. A step may bind a page id while it runs: the graph counts as paused by that
 * page's launch until the step unbinds it.
 */
public abstract class BaseTask<T> implements ITask<T> {
    private final String name;
    private TaskContext context;

    protected BaseTask(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public void onStart(TaskContext context) {
        this.context = context;
    }

    @Override
    public void onFinish() {
    }

    protected void bindPageId(TaskContext context, int pageId) {
        this.context = context;
        context.bindPageId(pageId);
    }

    protected void unbindPageId(int pageId) {
        if (context != null) {
            context.unbindPageId(pageId);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
