package com.meituan.msc.common.aov_task.task;

import com.meituan.msc.common.aov_task.context.TaskContext;
import com.meituan.msc.common.aov_task.context.TaskExecuteContext;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;

/**
 * A graph step whose work ends later: it sees the graph through its execute context and completes
 * its future when done. A step that does no work of its own completes at once with no result.
 */
public abstract class AsyncTask<T> extends BaseTask<T> {

    protected AsyncTask(String name) {
        super(name);
    }

    public CompletableFuture<T> executeTaskAsync(TaskExecuteContext context) {
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public CompletableFuture<T> execute(TaskContext context) {
        return executeTaskAsync(new TaskExecuteContext(context));
    }
}
