package com.meituan.msc.common.aov_task.context;

import com.meituan.msc.common.aov_task.TaskManager;
import com.meituan.msc.common.aov_task.task.ITask;

/** A step's view of the graph it runs in: the other steps, their results, the graph itself. */
public class TaskContext {
    private final TaskManager graph;

    public TaskContext(TaskManager graph) {
        this.graph = graph;
    }

    /** The graph's step of exactly that class; null when it has none. */
    public ITask<?> getTask(Class<?> type) {
        return graph.findTask(type);
    }

    /** The result a step gave; null before it has finished. */
    public <T> T getTaskResult(ITask<T> task) {
        return graph.getResult(task);
    }

    public TaskManager getGraph() {
        return graph;
    }

    public void bindPageId(int pageId) {
        graph.bindPageId(pageId);
    }

    public void unbindPageId(int pageId) {
        graph.unbindPageId(pageId);
    }
}
