package com.meituan.android.talmetia;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs the app's start tasks of one stage ("appAttach", "appCreate" ...): each enabled task of the
 * main process, once the tasks named in its afterTasks have run, the higher priority first and
 * otherwise in list order. Each parameter is resolved by the InitRegistry under (adapter class,
 * task name, parameter name), and the adapter's static method is called with them. The
 * InitHandler may skip a task (e) and is told when one ends (a). A task that fails, unless it
 * ignores failure, counts as not run: the tasks after it wait, the start goes on without them, and
 * it is tried again with the next stage (an Application, say, exists only after appAttach).
 */
public final class InitRunner {
    private final InitRegistry registry;
    private final List<InitTask> tasks;
    private final Set<String> done = new HashSet<>();
    private final List<InitTask> failed = new ArrayList<>();

    public InitRunner(InitRegistry registry) {
        this.registry = registry;
        Registry.instance.setInitRegistry(registry);
        this.tasks = registry.getInitTasks();
    }

    public synchronized void runStage(String stage) {
        List<InitTask> pending = new ArrayList<>(failed);
        failed.clear();
        for (InitTask task : tasks) {
            if (task.enabled && stage.equals(task.stage) && runsInMainProcess(task) && !done.contains(task.name)
                    && !pending.contains(task)) {
                pending.add(task);
            }
        }
        while (!pending.isEmpty()) {
            InitTask next = null;
            for (InitTask task : pending) {
                if (ready(task) && (next == null || task.priority > next.priority)) {
                    next = task;
                }
            }
            if (next == null) {
                // what is left waits on tasks of a later stage or on ones that failed
                failed.addAll(pending);
                return;
            }
            pending.remove(next);
            run(next);
        }
    }

    /**
     * Runs the task of that name now, unless it has run: a launch task waits on it, so it runs
     * whatever its stage and though its stage doesn't start it (not enabled). The tasks it runs
     * after come first; a name that no task has is passed over.
     */
    public synchronized void runNamed(String name) {
        InitTask task = null;
        for (InitTask candidate : tasks) {
            if (candidate.name.equals(name)) {
                task = candidate;
            }
        }
        if (task == null || done.contains(name) || !runsInMainProcess(task)) {
            return;
        }
        if (task.afterTasks != null) {
            for (String after : task.afterTasks) {
                runNamed(after);
            }
        }
        failed.remove(task);
        run(task);
    }

    public boolean hasRun(String name) {
        return done.contains(name);
    }

    private static boolean runsInMainProcess(InitTask task) {
        if (task.processes == null || task.processes.length == 0) {
            return true;
        }
        for (String process : task.processes) {
            if ("main".equals(process)) {
                return true;
            }
        }
        return false;
    }

    private boolean ready(InitTask task) {
        if (task.afterTasks != null) {
            for (String name : task.afterTasks) {
                if (!done.contains(name) && isEnabledTask(name)) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isEnabledTask(String name) {
        for (InitTask task : tasks) {
            if (task.name.equals(name)) {
                return task.enabled && runsInMainProcess(task);
            }
        }
        return false;
    }

    private void run(InitTask task) {
        done.add(task.name);
        InitHandler handler = Registry.instance.getHandler();
        Throwable failure = null;
        try {
            // the app's hook before the task fails the task as the task itself would
            if (handler != null && handler.e(task.name)) {
                return;
            }
            Class<?>[] types = new Class<?>[task.params.size()];
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                ParamInfo param = task.params.get(i);
                types[i] = param.type;
                args[i] = registry.resolve(new BuilderKey(task.adapterClass, task.name, param.name));
            }
            Method method = task.adapterClass.getDeclaredMethod(task.methodName, types);
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (InvocationTargetException e) {
            failure = e.getCause();
        } catch (Exception e) {
            failure = e;
        }
        if (handler != null) {
            handler.a(task.name, failure);
        }
        if (failure != null && !task.ignoreFailure) {
            done.remove(task.name);
            failed.add(task);
            Log.e("InitRunner", "init task failed: " + task.name, failure);
        }
    }
}
