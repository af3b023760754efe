package com.sankuai.android.jarvis;

import android.os.Process;

/**
 * The Linux thread priority that a {@link JarvisThreadFactory} gives its threads.
 */
public enum JarvisThreadPriority {
    DEFAULT(Process.THREAD_PRIORITY_DEFAULT),
    BACKGROUND(Process.THREAD_PRIORITY_BACKGROUND);

    private final int threadPriority;

    JarvisThreadPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    public int getThreadPriority() {
        return threadPriority;
    }
}
