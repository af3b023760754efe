package com.sankuai.android.jarvis;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class JarvisThreadFactory extends AtomicInteger implements ThreadFactory {
    private final String threadName;
    private final JarvisThreadPriority priority;

    public JarvisThreadFactory(String threadName) {
        this(threadName, null);
    }

    public JarvisThreadFactory(String threadName, JarvisThreadPriority priority) {
        this.threadName = threadName;
        this.priority = priority;
    }

    /**
     * Constructs a new {@code Thread} named after this factory and a counter;
     * applies the configured thread priority when one is set.
     *
     * @param runnable a runnable to be executed by new thread instance
     * @return constructed thread
     */
    @Override
    public Thread newThread(final Runnable runnable) {
        String name = threadName + "#" + getAndIncrement();
        if (priority == null) {
            return new Thread(runnable, name);
        }

        return new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(priority.getThreadPriority());
                runnable.run();
            }
        }, name);
    }
}
