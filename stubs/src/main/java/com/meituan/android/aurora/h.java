// Stand-in for the launch framework's task (com.meituan.android.aurora, not served): a named start-up step with the names of the steps it waits for.
package com.meituan.android.aurora;

import android.app.Application;

import java.util.List;

public abstract class h {

    private final String name;

    public h(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Names of the tasks (or init-registry steps) this one runs after; null for none. */
    public List<String> c() {
        return null;
    }

    /** The task's work. */
    public abstract void b(Application application);

    /** True when the task asks for the main thread; the stand-in runs every task on the thread that runs its stage. */
    public boolean e() {
        return false;
    }
}
