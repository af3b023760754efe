/*
 * Runs cache work on one lazily created background thread, so tasks from the report cache run one
 * at a time, in submission order, and never on the caller's thread.
 */
package com.sankuai.meituan.skyeye.library.core;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于处理数据缓存的单线程执行器
 */
public class CacheWorkExecutor {

    static {
        com.meituan.android.paladin.b.c(-5455889913562351128L);
    }

    private final ExecutorService executor;

    private CacheWorkExecutor() {
        // The holder class defers construction to the first getInstance call, after the static
        // thread factory below has already been assigned.
        executor = Jarvis.newSingleThreadExecutor("Skyeye-CacheWorkHandler", threadFactory);
    }

    public static CacheWorkExecutor getInstance() {
        return CacheWorkExecutor.SingletonHolder.instance;
    }

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Skyeye Runnable #" + counter.getAndIncrement());
        }
    };

    public void execute(Runnable runnable) {
        // Any exception from submission, such as a rejection, is swallowed and that task is
        // dropped without running.
        try {
            executor.execute(runnable);
        } catch (Exception e) {
        }
    }

    private static class SingletonHolder {
        public static CacheWorkExecutor instance = new CacheWorkExecutor();
    }
}
