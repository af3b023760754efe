// Stand-in for the launch framework's background task (com.meituan.android.aurora, not served); the stand-in scheduler runs it in order like any task.
package com.meituan.android.aurora;

public abstract class u extends h {

    public u(String name) {
        super(name);
    }
}
