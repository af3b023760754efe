package com.meituan.msc.common.aov_task.task;

import com.meituan.msc.common.aov_task.context.TaskContext;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;

/**
 * A step of a task graph: it runs once all the steps it depends on have given their results, and
 * gives its own through the future that execute returns.
 */
public interface ITask<T> {

    String getName();

    /** Whether the graph's other work waits while this step runs (a page's start). */
    boolean isBlocking();

    void onStart(TaskContext context);

    CompletableFuture<T> execute(TaskContext context);

    void onFinish();
}
