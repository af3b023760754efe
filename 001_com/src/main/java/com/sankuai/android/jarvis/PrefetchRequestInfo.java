/*
 * Holds the state shared by all pools in the process: the shared cached executor that runs proxy
 * tasks, the config that supplies the reporter, the task listener, and the parallel and monitor
 * executors, which are made on first use. The factory overloads fill in null for the factory,
 * handler and config and end in newThreadPool, newFixedPool, newScheduledPool or the keep-alive
 * newSinglePool. Until initWithCache is called, getReporter returns null and PoolMonitor drops
 * every report.
 */
package com.sankuai.android.jarvis;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The manager behind {@link Jarvis}. Pools made without a caller's thread factory or rejection
 * handler are {@link JarvisThreadPoolProxy}s: they keep their own queue and limit, and run their
 * tasks on one shared executor. Pools with the caller's factory or handler, and the scheduled
 * pools, are plain executors whose threads are named after the pool.
 */
final class PrefetchRequestInfo {

    /**
     * Created when the class loads, so every caller gets the same instance.
     */
    private static final PrefetchRequestInfo MANAGER = new PrefetchRequestInfo();

    /**
     * No core threads and a SynchronousQueue: a task that finds no idle thread gets a new one, and
     * idle threads end after 60 s.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new JarvisThreadFactory("Jarvis"));
    /**
     * These fields are volatile so that a write on one thread is seen on the others; the two
     * executors also depend on it for the double-checked creation below.
     */
    private volatile JarvisConfig config;
    private volatile Jarvis.RunnableListener listener;
    private volatile ExecutorService parallelExecutor;
    private volatile ScheduledExecutorService monitorExecutor;

    private PrefetchRequestInfo() {
    }

    static PrefetchRequestInfo getManager() {
        return MANAGER;
    }

    boolean init() {
        return true;
    }

    /** Later calls replace the config of earlier ones. */
    boolean initWithCache(JarvisConfig jarvisConfig) {
        config = jarvisConfig;
        return true;
    }

    ExecutorService newCachedPool(String poolName) {
        return newCachedPool(poolName, (ThreadPoolConfig) null);
    }

    ExecutorService newCachedPool(String poolName, ThreadPoolConfig threadPoolConfig) {
        return newCachedPool(poolName, null, threadPoolConfig);
    }

    ExecutorService newCachedPool(String poolName, ThreadFactory threadFactory, ThreadPoolConfig threadPoolConfig) {
        // With no factory and no handler this returns a proxy. A plain executor with these
        // settings starts a thread for each task that finds no idle one.
        return newThreadPool(poolName, 0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), threadFactory, null, threadPoolConfig);
    }

    ExecutorService newFixedPool(String poolName, int nThreads) {
        return newFixedPool(poolName, nThreads, (ThreadPoolConfig) null);
    }

    ExecutorService newFixedPool(String poolName, int nThreads, ThreadPoolConfig threadPoolConfig) {
        return newFixedPool(poolName, nThreads, null, threadPoolConfig);
    }

    ExecutorService newFixedPool(String poolName, int nThreads, ThreadFactory threadFactory, ThreadPoolConfig threadPoolConfig) {
        // Core and maximum are both nThreads, and the queue is unbounded, so extra tasks wait
        // instead of being rejected.
        return newThreadPool(poolName, nThreads, nThreads, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory, null, threadPoolConfig);
    }

    ScheduledExecutorService newScheduledPool(String poolName, int corePoolSize) {
        return newScheduledPool(poolName, corePoolSize, (ThreadPoolConfig) null);
    }

    ScheduledExecutorService newScheduledPool(String poolName, int corePoolSize, ThreadPoolConfig threadPoolConfig) {
        return newScheduledPool(poolName, corePoolSize, null, threadPoolConfig);
    }

    ScheduledExecutorService newScheduledPool(String poolName, int corePoolSize, ThreadFactory threadFactory, ThreadPoolConfig threadPoolConfig) {
        // Unlike newThreadPool, this never returns a proxy; a null factory gets threads named
        // after the pool.
        return new ScheduledThreadPoolExecutor(corePoolSize,
                threadFactory != null ? threadFactory : new JarvisThreadFactory(poolName));
    }

    ExecutorService newSinglePool(String poolName) {
        return newFixedPool(poolName, 1);
    }

    ExecutorService newSinglePool(String poolName, ThreadPoolConfig threadPoolConfig) {
        return newFixedPool(poolName, 1, threadPoolConfig);
    }

    ExecutorService newSinglePool(String poolName, ThreadFactory threadFactory, ThreadPoolConfig threadPoolConfig) {
        return newFixedPool(poolName, 1, threadFactory, threadPoolConfig);
    }

    /** One thread named threadName, ended after keepAliveTime seconds without work. */
    ExecutorService newSinglePool(String poolName, String threadName, long keepAliveTime) {
        return newSinglePool(poolName, new JarvisThreadFactory(threadName), threadName, keepAliveTime);
    }

    ExecutorService newSinglePool(String poolName, ThreadFactory threadFactory, String sceneName, long keepAliveTime) {
        // The keep-alive is raised to at least 1 s, because allowCoreThreadTimeOut(true) throws
        // IllegalArgumentException with a keep-alive of zero.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, Math.max(keepAliveTime, 1L), TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory != null ? threadFactory : new JarvisThreadFactory(poolName));
        // Example: keepAliveTime 0 stores 1 s but leaves the timeout off, so the thread never
        // ends; keepAliveTime 30 ends it after 30 idle seconds.
        pool.allowCoreThreadTimeOut(keepAliveTime > 0);
        return pool;
    }

    ScheduledExecutorService newSingleScheduledPool(String poolName) {
        return newScheduledPool(poolName, 1);
    }

    ScheduledExecutorService newSingleScheduledPool(String poolName, ThreadPoolConfig threadPoolConfig) {
        return newScheduledPool(poolName, 1, threadPoolConfig);
    }

    ScheduledExecutorService newSingleScheduledPool(String poolName, ThreadFactory threadFactory, ThreadPoolConfig threadPoolConfig) {
        return newScheduledPool(poolName, 1, threadFactory, threadPoolConfig);
    }

    Thread newThread(String name, Runnable command) {
        return new Thread(command, name);
    }

    Thread newThread(ThreadGroup group, Runnable target, String name) {
        return new Thread(group, target, name);
    }

    Thread newThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        return new Thread(group, target, name, stackSize);
    }

    ThreadPoolExecutor newThreadPool(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                     TimeUnit timeUnit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                                     RejectedExecutionHandler handler, ThreadPoolConfig threadPoolConfig) {
        // Every caller in this class passes a null handler, so here a proxy is returned exactly
        // when no thread factory was given.
        if (threadFactory == null && handler == null) {
            return new JarvisThreadPoolProxy(poolName, corePoolSize, maximumPoolSize, keepAliveTime, timeUnit,
                    workQueue, threadPoolConfig);
        }
        // AbortPolicy throws RejectedExecutionException for a task the executor refuses.
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue,
                threadFactory != null ? threadFactory : new JarvisThreadFactory(poolName),
                handler != null ? handler : new ThreadPoolExecutor.AbortPolicy());
    }

    /** Threads of the shared executor that run the proxies' tasks now. */
    int getPoolSize() {
        // ThreadPoolExecutor.getPoolSize() also counts idle threads that are still within their 60
        // s keep-alive.
        return executor.getPoolSize();
    }

    /** The one "parallel" pool, shared by all callers, at most twice as many tasks as cores at once. */
    ExecutorService obtainExecutor() {
        if (parallelExecutor == null) {
            synchronized (this) {
                if (parallelExecutor == null) {
                    // Examples: 2 cores give max(4, 4) = 4, 8 cores give 16, and 1 core still
                    // gives 4.
                    int size = Math.max(4, Runtime.getRuntime().availableProcessors() * 2);
                    // newFixedPool without a factory makes this a proxy.
                    parallelExecutor = newFixedPool("parallel", size);
                }
            }
        }
        return parallelExecutor;
    }

    /** A new pool that runs its tasks one at a time, in the order given. */
    ExecutorService obtainSerialExecutor() {
        // Each call returns a new pool, so tasks given to two of them run in no fixed order
        // relative to each other.
        return newFixedPool("serial", 1);
    }

    void registerListener(Jarvis.RunnableListener runnableListener) {
        // Only one listener is kept, and a later call replaces it; TaskWrapper reads the current
        // one after each task.
        listener = runnableListener;
    }

    void unregisterListener() {
        listener = null;
    }

    Jarvis.RunnableListener getListener() {
        return listener;
    }

    ThreadPoolExecutor getExecutor() {
        return executor;
    }

    boolean isDebugEnabled() {
        // The result depends on the log level set for the "Jarvis" tag.
        return Log.isLoggable("Jarvis", Log.DEBUG);
    }

    JarvisReporter getReporter() {
        // The config is read into a local once, so a concurrent initWithCache cannot swap it
        // between the null check and the call.
        JarvisConfig jarvisConfig = config;
        return jarvisConfig == null ? null : jarvisConfig.getReporter();
    }

    ScheduledExecutorService getMonitorExecutor() {
        if (monitorExecutor == null) {
            synchronized (this) {
                if (monitorExecutor == null) {
                    // A single thread runs the delayed block checks that PoolMonitor schedules.
                    monitorExecutor = new ScheduledThreadPoolExecutor(1, new JarvisThreadFactory("Jarvis-Monitor"));
                }
            }
        }
        return monitorExecutor;
    }
}
