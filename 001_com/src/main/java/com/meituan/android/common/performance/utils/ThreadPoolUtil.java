/*
 * Static executors shared across the code: a single-thread executor for ordered tasks, a small
 * bounded pool, and a one-thread scheduler for fixed-rate timers. Timers are kept in a map by
 * their Runnable so that removeTimer can cancel them. release shuts all three down and nulls them,
 * and none is recreated, so release must follow the last submission.
 */
package com.meituan.android.common.performance.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    private static ExecutorService singlePool = Executors.newSingleThreadExecutor ();
    /**
     * Core 2, maximum 4, queue 3. The first 2 tasks get threads, the next 3 wait in the queue, and
     * then up to 2 more threads are added. An eighth concurrent task is rejected by the default
     * AbortPolicy, so execute throws RejectedExecutionException.
     */
    private static ExecutorService threadPoolExecutor = LocalExecutors.newFixedThreadPool(2,4, 3);
    private static ScheduledThreadPoolExecutor timerPool = LocalExecutors.ScheduledThreadPoolExecutor();
    /**
     * Keyed by the Runnable, so scheduling the same Runnable again replaces the stored future.
     */
    private static final Map<Runnable, ScheduledFuture<?>> timerFutures = Collections.synchronizedMap(new HashMap<Runnable, ScheduledFuture<?>>());


    public static void executeSingle(Runnable runnable){
        singlePool.submit(runnable);
    }

    public static void executePoolExecutor(Runnable runnable){
        threadPoolExecutor.execute(runnable);
    }

    public static void executeTimer(Runnable runnable, int initialDelay, int period){
        // initialDelay and period are in seconds.
        ScheduledFuture<?> future = timerPool.scheduleAtFixedRate(runnable, initialDelay, period, TimeUnit.SECONDS);
        timerFutures.put(runnable, future);
    }
    public static void removeTimer(Runnable runnable){
        ScheduledFuture<?> future = timerFutures.remove(runnable);
        if (future != null) {
            // cancel(false) lets a run already in progress finish, and remove then takes the
            // cancelled task off the scheduler's queue.
            future.cancel(false);
            timerPool.remove((Runnable) future);
        }
    }

    public static void release(){
        if(singlePool != null) {
            singlePool.shutdown();
            singlePool = null;
        }
        if(timerPool != null) {
            timerPool.shutdown();
            timerPool = null;
        }
        if(threadPoolExecutor != null) {
            threadPoolExecutor.shutdown();
            threadPoolExecutor = null;
        }
    }

    public static class LocalExecutors{

        private LocalExecutors() {
        }

        public static ExecutorService newFixedThreadPool(int corePoolSize, int maximumPoolSize, int bq) {
            // keepAlive is 0 ms, so threads above the core size end as soon as they run out of
            // work.
            return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(bq));
        }

        public static ScheduledThreadPoolExecutor ScheduledThreadPoolExecutor() {
            return new ScheduledThreadPoolExecutor(1);
        }


    }
}
