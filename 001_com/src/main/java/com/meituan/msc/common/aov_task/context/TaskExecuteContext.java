package com.meituan.msc.common.aov_task.context;

import com.meituan.msc.common.aov_task.task.ITask;

/** What an asynchronous step sees of its graph while it runs: the other steps and their results. */
public class TaskExecuteContext {
    private final TaskContext context;

    public TaskExecuteContext(TaskContext context) {
        this.context = context;
    }

    public ITask<?> findTask(Class<?> type) {
        return context.getTask(type);
    }

    public <T> T getTaskResult(ITask<T> task) {
        return context.getTaskResult(task);
    }

    /** The result of the graph's step of that class; null when the graph has none. */
    @SuppressWarnings("unchecked")
    public <T> T getTaskResultByClass(Class<? extends ITask<T>> type) {
        ITask<T> task = (ITask<T>) context.getTask(type);
        return task == null ? null : context.getTaskResult(task);
    }
}
