/*
 * Lazily creates one shared SerialExecutor and, when autoStart is set, marks it started on access;
 * start only sets the flag.
 */
package com.sankuai.meituan.skyeye.library.core;

import java.util.concurrent.ExecutorService;

abstract class TaskExecutor {

    private static volatile SerialExecutor instance;

    static SerialExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new SerialExecutor();
                }
            }
        }
        if (!instance.started && instance.autoStart) {
            instance.start();
        }
        return instance;
    }

    protected static final class SerialExecutor extends TaskExecutor {
        private ExecutorService executor;
        public boolean autoStart = false;
        public volatile boolean started = false;

        public void execute(Runnable runnable) {
            // Read once into a local so the null check and the call use the same executor; with
            // none set, the task is dropped.
            ExecutorService current = executor;
            if (current != null) current.execute(runnable);
        }

        private SerialExecutor() {
        }

        public void start() {
            started = true;
        }
    }
}
