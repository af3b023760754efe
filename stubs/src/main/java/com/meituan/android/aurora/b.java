// Stand-in for the launch framework's scheduler (com.meituan.android.aurora, not served): keeps the tasks of each stage and runs a stage's tasks in their dependency order.
package com.meituan.android.aurora;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class b {

    private static final b INSTANCE = new b();

    private final Map<Integer, List<h>> stages = new LinkedHashMap<>();
    private final Set<String> known = new HashSet<>();
    private final Set<String> done = new HashSet<>();
    private Application application;
    /** Runs an init-registry step by name; the app hands in its registry's runner. */
    private RegistrySteps registrySteps;

    /** The init registry's side: runs the step of a name (and the steps it waits on) unless it has run. */
    public interface RegistrySteps {
        void run(String name);
    }

    public static b e() {
        return INSTANCE;
    }

    /** Adds tasks to a stage; q(stage) runs them. A new Application is a new launch: an earlier one's tasks are dropped. */
    public synchronized b add(Application application, int stage, h... tasks) {
        if (this.application != application) {
            stages.clear();
            known.clear();
            done.clear();
        }
        this.application = application;
        List<h> list = stages.get(stage);
        if (list == null) {
            list = new ArrayList<>();
            stages.put(stage, list);
        }
        for (h task : tasks) {
            list.add(task);
            known.add(task.getName());
        }
        return this;
    }

    /** The app's init registry, which runs the steps that tasks name and no added task has. */
    public synchronized b setRegistrySteps(RegistrySteps registrySteps) {
        this.registrySteps = registrySteps;
        return this;
    }

    /**
     * Runs the tasks of a stage, each once, a task only after the tasks it names have run. A name
     * that no added task has belongs to the init registry: the registry runs that step first (one
     * that its own stages don't start too), and it counts as met.
     * A failing task is logged and the stage goes on.
     */
    public synchronized void q(int stage) {
        List<h> pending = stages.remove(stage);
        while (pending != null && !pending.isEmpty()) {
            h next = null;
            for (h task : pending) {
                if (ready(task)) {
                    next = task;
                    break;
                }
            }
            if (next == null) {
                Log.w("aurora", "stage " + stage + " stops: unmet dependencies of " + pending.get(0).getName());
                return;
            }
            pending.remove(next);
            done.add(next.getName());
            try {
                runRegistrySteps(next);
                next.b(application);
            } catch (Throwable t) {
                Log.e("aurora", "task " + next.getName() + " failed", t);
            }
        }
    }

    private void runRegistrySteps(h task) {
        List<String> dependencies = task.c();
        if (dependencies == null || registrySteps == null) {
            return;
        }
        for (String name : dependencies) {
            if (!known.contains(name)) {
                registrySteps.run(name);
            }
        }
    }

    private boolean ready(h task) {
        List<String> dependencies = task.c();
        if (dependencies != null) {
            for (String name : dependencies) {
                if (known.contains(name) && !done.contains(name)) {
                    return false;
                }
            }
        }
        return true;
    }
}
