/*
 * Forwards thread and executor creation to Jarvis, so callers build pools, single and serial
 * executors, and threads through one class. Each method passes its arguments straight on and
 * returns what Jarvis gives back.
 */
package com.sankuai.meituan.mapfoundation.threadcenter;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * note: JarvisExecutors 是一个转发类，将调用转发给 Jarvis
 */
public class JarvisExecutors {

    static {
        com.meituan.android.paladin.b.c(-7759026220373912538L);
    }

    /**
     * Pool name first, then the usual ThreadPoolExecutor arguments in the same order.
     */
    public static ThreadPoolExecutor newThreadPool(String poolName, int coreSize, int maxSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> queue, ThreadFactory threadFactory) {
        return Jarvis.newThreadPoolExecutor(poolName, coreSize, maxSize, keepAliveTime, unit, queue, threadFactory);
    }

    /**
     * Same as newThreadPool, with a handler for rejected tasks also passed on.
     */
    public static ThreadPoolExecutor newThreadPoolWithHandler(String poolName, int coreSize, int maxSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory, RejectedExecutionHandler rejectedExecutionHandler) {
        return Jarvis.newThreadPoolExecutor(poolName, coreSize, maxSize, keepAliveTime, timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler);
    }

    public static Executor newSingleThreadExecutor(String poolName) {
        return Jarvis.newSingleThreadExecutor(poolName);
    }

    /**
     * Takes runnable then name, but Jarvis.newThread takes name first, so the order is swapped
     * here.
     */
    public static Thread newThread(Runnable runnable, String name) {
        return Jarvis.newThread(name, runnable);
    }

    public static Executor obtainSerialExecutor() {
        return Jarvis.obtainSerialExecutor();
    }
}
