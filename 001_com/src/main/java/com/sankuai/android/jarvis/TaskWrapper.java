package com.sankuai.android.jarvis;

/**
 * One task of a {@link JarvisThreadPoolProxy} as it runs on the shared executor: tells the pool
 * when it ends, so the pool hands on its next waiting task, and tells the registered
 * {@link Jarvis.RunnableListener} how long it ran.
 */
class TaskWrapper implements Runnable {
    private final Runnable command;
    private final String poolName;
    private final JarvisThreadPoolProxy.TaskCallback callback;

    TaskWrapper(Runnable command, String poolName, JarvisThreadPoolProxy.TaskCallback callback, ThreadPoolConfig config) {
        this.command = command;
        this.poolName = poolName;
        this.callback = callback;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        try {
            command.run();
        } finally {
            callback.onTaskFinished();
            Jarvis.RunnableListener listener = PrefetchRequestInfo.getManager().getListener();
            if (listener != null) {
                listener.onRunnableExecuted(poolName, startTime, System.currentTimeMillis());
            }
        }
    }
}
