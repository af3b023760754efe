/*
 * A static factory for executors and threads whose every method forwards its arguments to the
 * object returned by PrefetchRequestInfo.getManager(), adding nothing of its own. Overloads differ
 * in which optional parts they supply (a ThreadPoolConfig, a ThreadFactory, a
 * RejectedExecutionHandler) and pass null for the rest, leaving those choices to the manager. The
 * private constructor prevents instances, and RunnableListener is the callback type handed to the
 * manager for task timings.
 */
package com.sankuai.android.jarvis;

/**
 * 线程池工厂
 *
 */
@SuppressWarnings({"unused", "WeakerAccess", "SpellCheckingInspection", "UnnecessaryFullyQualifiedName"})
public final class Jarvis {
    static {
        com.meituan.android.paladin.b.c(-2632134932749495230L);
    }

    // Deprecated no-argument init; init(JarvisConfig) forwards to initWithCache instead.
    @Deprecated
    public static boolean init() {


        return PrefetchRequestInfo.getManager().init();
    }

    // Name-only overload; the overloads below that take a ThreadPoolConfig or ThreadFactory reach
    // the same manager method with that extra argument.
    public static java.util.concurrent.ExecutorService newCachedThreadPool(String poolName) {


        return PrefetchRequestInfo.getManager().newCachedPool(poolName);
    }

    /**
     * 创建一个可以重用固定数量Thread的线程池
     */
    public static java.util.concurrent.ExecutorService newFixedThreadPool(String poolName, int nThreads) {


        return PrefetchRequestInfo.getManager().newFixedPool(poolName, nThreads);
    }

    /**
     * 创建一个可以执行延迟任务的线程池
     */
    public static java.util.concurrent.ScheduledExecutorService newScheduledThreadPool(String poolName, int corePoolSize) {


        // corePoolSize is forwarded unchanged; no range check happens here.
        return PrefetchRequestInfo.getManager().newScheduledPool(poolName, corePoolSize);
    }

    /**
     * 创建一个只有一个线程的线程池
     */
    public static java.util.concurrent.ExecutorService newSingleThreadExecutor(String poolName) {


        return PrefetchRequestInfo.getManager().newSinglePool(poolName);
    }

    /**
     * 创建一个只有一个线程并且可以执行延迟任务的线程池
     */
    public static java.util.concurrent.ScheduledExecutorService newSingleThreadScheduledExecutor(String poolName) {


        // The temperature recorder uses this for its single sampling thread.
        return PrefetchRequestInfo.getManager().newSingleScheduledPool(poolName);
    }

    // Takes name then command, while the overloads below take group, target, name.
    public static Thread newThread(String name, Runnable command) {
        return PrefetchRequestInfo.getManager().newThread(name, command);
    }

    public static java.util.concurrent.ThreadPoolExecutor newThreadPoolExecutor(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime, java.util.concurrent.TimeUnit timeUnit, java.util.concurrent.BlockingQueue<Runnable> workQueue) {


        // The three trailing nulls take the places of thread factory, rejection handler and
        // ThreadPoolConfig, in the argument order of the fullest overload.
        return PrefetchRequestInfo.getManager().newThreadPool(poolName, corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, null, null, null);
    }

    // Returns whatever initWithCache reports.
    public static boolean init(JarvisConfig prefetchCache) {


        return PrefetchRequestInfo.getManager().initWithCache(prefetchCache);
    }

    // ThreadPoolConfig overloads call the same manager methods as the name-only ones, with the
    // config as the last argument.
    public static java.util.concurrent.ExecutorService newCachedThreadPool(String poolName, ThreadPoolConfig threadPoolConfig) {


        return PrefetchRequestInfo.getManager().newCachedPool(poolName, threadPoolConfig);
    }

    /**
     * 创建一个可以重用固定数量Thread的线程池
     */
    public static java.util.concurrent.ExecutorService newFixedThreadPool(String poolName, int nThreads, ThreadPoolConfig threadPoolConfig) {


        return PrefetchRequestInfo.getManager().newFixedPool(poolName, nThreads, threadPoolConfig);
    }

    /**
     * 创建一个可以执行延迟任务的线程池
     */
    public static java.util.concurrent.ScheduledExecutorService newScheduledThreadPool(String poolName, int corePoolSize, ThreadPoolConfig threadPoolConfig) {


        return PrefetchRequestInfo.getManager().newScheduledPool(poolName, corePoolSize, threadPoolConfig);
    }

    /**
     * 创建一个只有一个线程的线程池
     */
    public static java.util.concurrent.ExecutorService newSingleThreadExecutor(String poolName, ThreadPoolConfig threadPoolConfig) {


        return PrefetchRequestInfo.getManager().newSinglePool(poolName, threadPoolConfig);
    }

    /**
     * 创建一个只有一个线程并且可以执行延迟任务的线程池
     */
    public static java.util.concurrent.ScheduledExecutorService newSingleThreadScheduledExecutor(String poolName, ThreadPoolConfig threadPoolConfig) {


        return PrefetchRequestInfo.getManager().newSingleScheduledPool(poolName, threadPoolConfig);
    }

    public static Thread newThread(ThreadGroup group, Runnable target, String name) {


        return PrefetchRequestInfo.getManager().newThread(group, target, name);
    }

    public static java.util.concurrent.ThreadPoolExecutor newThreadPoolExecutor(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime, java.util.concurrent.TimeUnit timeUnit, java.util.concurrent.BlockingQueue<Runnable> workQueue, ThreadPoolConfig threadPoolConfig) {


        // Only the config is supplied; factory and handler stay null.
        return PrefetchRequestInfo.getManager().newThreadPool(poolName, corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, null, null, threadPoolConfig);
    }

    public static java.util.concurrent.ExecutorService newCachedThreadPool(String poolName, java.util.concurrent.ThreadFactory threadFactory) {


        // ThreadFactory overloads pass the factory followed by a trailing null.
        return PrefetchRequestInfo.getManager().newCachedPool(poolName, threadFactory, null);
    }

    /**
     * 创建一个可以重用固定数量Thread的线程池
     */
    public static java.util.concurrent.ExecutorService newFixedThreadPool(String poolName, int nThreads, java.util.concurrent.ThreadFactory threadFactory) {


        return PrefetchRequestInfo.getManager().newFixedPool(poolName, nThreads, threadFactory, null);
    }

    /**
     * 创建一个可以执行延迟任务的线程池
     */
    public static java.util.concurrent.ScheduledExecutorService newScheduledThreadPool(String poolName, int corePoolSize, java.util.concurrent.ThreadFactory threadFactory) {


        return PrefetchRequestInfo.getManager().newScheduledPool(poolName, corePoolSize, threadFactory, null);
    }

    /**
     * 创建一个只有一个线程的线程池
     */
    public static java.util.concurrent.ExecutorService newSingleThreadExecutor(String poolName, java.util.concurrent.ThreadFactory threadFactory) {


        return PrefetchRequestInfo.getManager().newSinglePool(poolName, threadFactory, null);
    }

    /**
     * 创建一个只有一个线程并且可以执行延迟任务的线程池
     */
    public static java.util.concurrent.ScheduledExecutorService newSingleThreadScheduledExecutor(String poolName, java.util.concurrent.ThreadFactory threadFactory) {


        return PrefetchRequestInfo.getManager().newSingleScheduledPool(poolName, threadFactory, null);
    }

    /**
     * 创建一个自定义栈大小的线程
     */
    public static Thread newThread(ThreadGroup group, Runnable target, String name, long stackSize) {


        // stackSize goes to the manager as given.
        return PrefetchRequestInfo.getManager().newThread(group, target, name, stackSize);
    }

    public static java.util.concurrent.ThreadPoolExecutor newThreadPoolExecutor(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime, java.util.concurrent.TimeUnit timeUnit, java.util.concurrent.BlockingQueue<Runnable> workQueue, java.util.concurrent.ThreadFactory threadFactory) {


        // Supplies a factory but no handler or config.
        return PrefetchRequestInfo.getManager().newThreadPool(poolName, corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory, null, null);
    }

    public static java.util.concurrent.ExecutorService newSingleThreadExecutor(String poolName, String threadName, long keepAliveTime) {


        // Also passes a worker thread name and a keep-alive time; no TimeUnit is passed with
        // keepAliveTime.
        return PrefetchRequestInfo.getManager().newSinglePool(poolName, threadName, keepAliveTime);
    }

    public static java.util.concurrent.ThreadPoolExecutor newThreadPoolExecutor(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime, java.util.concurrent.TimeUnit timeUnit, java.util.concurrent.BlockingQueue<Runnable> workQueue, java.util.concurrent.ThreadFactory threadFactory, java.util.concurrent.RejectedExecutionHandler handler) {


        // Factory and handler supplied, config left null.
        return PrefetchRequestInfo.getManager().newThreadPool(poolName, corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory, handler, null);
    }

    public static java.util.concurrent.ExecutorService newSingleThreadExecutor(String poolName, java.util.concurrent.ThreadFactory threadFactory, String sceneName, long keepAliveTime) {


        // Adds a scene name beside the factory; here too keepAliveTime travels without a TimeUnit.
        return PrefetchRequestInfo.getManager().newSinglePool(poolName, threadFactory, sceneName, keepAliveTime);
    }

    public static java.util.concurrent.ThreadPoolExecutor newThreadPoolExecutor(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime, java.util.concurrent.TimeUnit timeUnit, java.util.concurrent.BlockingQueue<Runnable> workQueue, java.util.concurrent.ThreadFactory threadFactory, java.util.concurrent.RejectedExecutionHandler handler, ThreadPoolConfig threadPoolConfig) {


        // The fullest overload passes every argument, and each shorter newThreadPoolExecutor
        // reaches the same manager call with null in place of what it omits.
        return PrefetchRequestInfo.getManager().newThreadPool(poolName, corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory, handler, threadPoolConfig);
    }

    // Private so the class stays a set of static methods.
    private Jarvis() {
    }

    // Reports the manager's getPoolSize value, not that of any pool created above.
    public static int getPoolSize() {
        return PrefetchRequestInfo.getManager().getPoolSize();
    }

    // obtainExecutor and obtainSerialExecutor return executors from the manager and take no pool
    // name.
    public static java.util.concurrent.Executor obtainExecutor() {
        return PrefetchRequestInfo.getManager().obtainExecutor();
    }

    /**
     * 获取一个串行线程池
     */
    @SuppressWarnings("WeakerAccess")
    public static java.util.concurrent.Executor obtainSerialExecutor() {
        return PrefetchRequestInfo.getManager().obtainSerialExecutor();
    }

    // The listener goes to the manager as is; @NonNull only documents that null is not expected.
    public static void registerRunnableListener(@android.support.annotation.NonNull RunnableListener listener) {
        PrefetchRequestInfo.getManager().registerListener(listener);
    }

    // Takes no argument, so the caller does not name which listener to remove.
    public static void unregisterRunnableListener() {
        PrefetchRequestInfo.getManager().unregisterListener();
    }

    // Receives the pool name and a task's start and end times when the manager calls it.
    public interface RunnableListener {
        void onRunnableExecuted(String poolName, long startTime, long endTime);
    }

}
