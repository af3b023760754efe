package com.meituan.msc.common.aov_task;

import com.meituan.msc.common.aov_task.context.TaskContext;
import com.meituan.msc.common.aov_task.task.ITask;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionException;

/**
 * A task graph and its run: each step starts once every step it depends on has finished, and is
 * handed their results; the run ends when all steps have finished, or at the first step that fails,
 * whose error it carries (steps not yet started then never start).
 */
public class TaskManager {
    public static final String STAGE_IDLE = "idle";
    public static final String STAGE_EXECUTING = "executing";
    public static final String STAGE_DONE = "done";
    public static final String STAGE_FAILED = "failed";

    private final String source;
    private final Map<ITask<?>, List<ITask<?>>> dependencies = new LinkedHashMap<>();
    private final Map<ITask<?>, Object> results = new HashMap<>();
    private final Set<ITask<?>> started = new HashSet<>();
    private final Set<Integer> launchingPages = new HashSet<>();
    private final TaskContext context = new TaskContext(this);
    private final CompletableFuture<Void> run = new CompletableFuture<>();
    private String stage = STAGE_IDLE;

    /** A graph started for the reason given (a launch, a preload...). */
    public TaskManager(String source) {
        this.source = source;
    }

    /** Adds the step, to run after the steps given (which must be in the graph already). */
    public synchronized TaskManager addTask(ITask<?> task, ITask<?>... dependsOn) {
        for (ITask<?> dependency : dependsOn) {
            if (!dependencies.containsKey(dependency)) {
                throw new IllegalArgumentException(task.getName() + " depends on " + dependency.getName()
                        + ", which is not in the graph");
            }
        }
        dependencies.put(task, new ArrayList<>(Arrays.asList(dependsOn)));
        return this;
    }

    public synchronized ITask<?> findTask(Class<?> type) {
        for (ITask<?> task : dependencies.keySet()) {
            if (task.getClass() == type) {
                return task;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getResult(ITask<T> task) {
        return (T) results.get(task);
    }

    /** Runs the graph once; the future completes when all steps have, or fails with the first error. */
    public CompletableFuture<Void> execute() {
        synchronized (this) {
            if (!STAGE_IDLE.equals(stage)) {
                return run;
            }
            stage = STAGE_EXECUTING;
        }
        startReadyTasks();
        return run;
    }

    private void startReadyTasks() {
        List<ITask<?>> ready = new ArrayList<>();
        synchronized (this) {
            if (!STAGE_EXECUTING.equals(stage)) {
                return;
            }
            if (results.size() == dependencies.size()) {
                stage = STAGE_DONE;
                ready = null;
            } else {
                for (Map.Entry<ITask<?>, List<ITask<?>>> entry : dependencies.entrySet()) {
                    if (!started.contains(entry.getKey()) && results.keySet().containsAll(entry.getValue())) {
                        started.add(entry.getKey());
                        ready.add(entry.getKey());
                    }
                }
            }
        }
        if (ready == null) {
            run.complete(null);
            return;
        }
        for (ITask<?> task : ready) {
            start(task);
        }
    }

    private <T> void start(final ITask<T> task) {
        CompletableFuture<T> future;
        try {
            task.onStart(context);
            future = task.execute(context);
        } catch (RuntimeException e) {
            task.onFinish();
            fail(e);
            return;
        }
        future.whenComplete((result, error) -> {
            task.onFinish();
            if (error != null) {
                fail(error instanceof CompletionException && error.getCause() != null
                        ? error.getCause() : error);
                return;
            }
            synchronized (TaskManager.this) {
                results.put(task, result);
            }
            startReadyTasks();
        });
    }

    private void fail(Throwable error) {
        synchronized (this) {
            if (!STAGE_EXECUTING.equals(stage)) {
                return;
            }
            stage = STAGE_FAILED;
        }
        run.completeExceptionally(error);
    }

    public synchronized boolean isExecuting() {
        return STAGE_EXECUTING.equals(stage);
    }

    /** Whether a page's start holds the graph (a blocking step has bound its page id). */
    public synchronized boolean isPausedByLaunch() {
        return !launchingPages.isEmpty();
    }

    public synchronized String getStage() {
        return stage;
    }

    public String getSource() {
        return source;
    }

    public synchronized void bindPageId(int pageId) {
        launchingPages.add(pageId);
    }

    public synchronized void unbindPageId(int pageId) {
        launchingPages.remove(pageId);
    }

    /** The graph, a step a line with what it waits for, marked done once it has finished. */
    public synchronized String dump() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<ITask<?>, List<ITask<?>>> entry : dependencies.entrySet()) {
            text.append(entry.getKey().getName()).append(" <- [");
            for (int i = 0; i < entry.getValue().size(); i++) {
                text.append(i == 0 ? "" : ", ").append(entry.getValue().get(i).getName());
            }
            text.append(']').append(results.containsKey(entry.getKey()) ? " done" : "").append('\n');
        }
        return text.toString();
    }
}
