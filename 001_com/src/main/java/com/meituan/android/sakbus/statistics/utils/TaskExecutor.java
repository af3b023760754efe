/*
 * Runs background work on a pool created lazily by Jarvis.newFixedThreadPool with a size of 32,
 * and posts work to the main thread. executeWithPriority wraps each task in a NamedTask that
 * carries a name and a priority. When the thread factory receives a NamedTask, it names the thread
 * and sets its priority from that task; otherwise it numbers the thread from threadCounter. Every
 * thread the factory creates is made non-daemon.
 */
package com.meituan.android.sakbus.statistics.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    public volatile AtomicInteger threadCounter;
    public volatile ExecutorService executorService;

    public TaskExecutor() {
        threadCounter = new AtomicInteger(1);
    }

    /**
     * Creates the pool on first use; the method is synchronized so concurrent callers share one
     * instance, and the volatile field makes that instance visible to other threads.
     */
    private synchronized ExecutorService obtainExecutor() {
        if (executorService == null) {
            executorService = Jarvis.newFixedThreadPool(
                    "sakbus",
                    32,
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(@NonNull Runnable r) {
                            Thread thread;
                            final int priority;

                            if (r instanceof NamedTask) {
                                NamedTask task = (NamedTask) r;
                                thread = Jarvis.newThread("sakbus#" + task.getName(), r);
                                // Out-of-range priorities fall back to the normal priority.
                                if (task.getPriority() > Thread.MAX_PRIORITY || task.getPriority() < Thread.MIN_PRIORITY) {
                                    priority = Thread.NORM_PRIORITY;
                                } else {
                                    priority = task.getPriority();
                                }
                            } else {
                                // Threads not built from a NamedTask are numbered sakbus#1,
                                // sakbus#2 and so on.
                                thread = Jarvis.newThread("sakbus#" + threadCounter.getAndIncrement(), r);
                                priority = Thread.NORM_PRIORITY;
                            }
                            thread.setPriority(priority);
                            // Threads are forced to be non-daemon, whatever Jarvis.newThread
                            // returned.
                            if (thread.isDaemon()) {
                                thread.setDaemon(false);
                            }
                            return thread;
                        }
                    });
        }
        return executorService;
    }


    /**
     * A null command is ignored without creating the pool; the priority takes effect only where
     * the thread factory receives the NamedTask itself.
     */
    public void executeWithPriority(final String name, final int priority, Runnable command) {
        if (command != null) {
            obtainExecutor().execute(new NamedTask(name, priority, command));
        }
    }

    /**
     * Submits a named task at the normal thread priority.
     */
    public void execute2(final String name, Runnable command) {
        executeWithPriority(name, Thread.NORM_PRIORITY, command);
    }

    public boolean postOnMain(Runnable command) {
        return postDelayedOnMain(command, 0);
    }

    /**
     * Creates a new main-looper Handler on each call and returns Handler.postDelayed's result,
     * which is false when the message could not be queued; postOnMain passes a delay of zero.
     */
    public boolean postDelayedOnMain(Runnable command, long delay) {
        return new Handler(Looper.getMainLooper()).postDelayed(command, delay);
    }

    private static class NamedTask implements Runnable {

        public String name;
        public int priority;
        public Runnable delegate;

        public NamedTask(String name, int priority, Runnable delegate) {
            this.name = name;
            this.priority = priority;
            this.delegate = delegate;
        }

        public String getName() {
            return name;
        }

        public int getPriority() {
            return priority;
        }

        @Override
        public void run() {
            delegate.run();
        }
    }
}
