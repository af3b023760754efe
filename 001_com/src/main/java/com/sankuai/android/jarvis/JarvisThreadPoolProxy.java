/*
 * A ThreadPoolExecutor subclass that admits tasks itself instead of using its own workers. execute
 * either counts a task as active and hands it to the manager's shared executor, wrapped in a
 * TaskWrapper, or parks it in mTaskQueue. It parks the task when maximumPoolSize tasks are already
 * active or others are waiting. Each wrapper receives taskCallback, whose onTaskFinished frees a
 * slot and dispatches waiting tasks while capacity allows. activeTaskCount and mTaskQueue change
 * together under queueLock, and execute also reports submission bursts and queue growth through
 * PoolMonitor.
 */
package com.sankuai.android.jarvis;

import android.support.annotation.Keep;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 代理类主要实现: 监控{@link #mTaskQueue}, 过载告警, 队列告警
 *
 */
class JarvisThreadPoolProxy extends java.util.concurrent.ThreadPoolExecutor {
    /**
     * 该线程池的名称
     */
    private final String poolName;
    /**
     * 当前线程池运行的活跃的线程数量(排除正在排队的线程)
     */
    private final AtomicInteger activeTaskCount;
    /**
     * 任务队列,用于监控
     */
    @Keep
    private BlockingQueue<Runnable> mTaskQueue;
    /**
     * 最近一段时间内执行过的task次数
     */
    private final java.util.concurrent.atomic.AtomicInteger recentExecutions = new java.util.concurrent.atomic.AtomicInteger();
    /**
     * 最近一次检测时间
     */
    private volatile long lastCheckTime;
    /**
     * 过载标记级别
     */
    private volatile int overflowLevel;
    /**
     * 队列告警级别
     */
    private final java.util.concurrent.atomic.AtomicInteger queueWarningLevel = new java.util.concurrent.atomic.AtomicInteger();
    /**
     * 前置任务队列和{@link #activeTaskCount}同步锁
     */
    private final Object queueLock = new Object();
    /**
     * 定义回调接口,用于保存任务执行完毕后继续执行下一个
     */
    private final TaskCallback taskCallback;
    /**
     * 保存线程池配置
     */
    private final ThreadPoolConfig taskListener;
    /**
     * 线程池监控Future
     */
    private volatile java.util.concurrent.ScheduledFuture<?> monitorFuture = null;
    /**
     * 并发线程池
     */
    private final boolean parallel;

    static {
        com.meituan.android.paladin.b.c(4107797958742721395L);
    }

    public JarvisThreadPoolProxy(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                 java.util.concurrent.TimeUnit unit, java.util.concurrent.BlockingQueue<Runnable> taskQueue,
                                 ThreadPoolConfig threadPoolConfig) {
        // The superclass gets a SynchronousQueue and the caller's queue goes to mTaskQueue; tasks
        // run on the manager's executor, not on threads of this pool.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new java.util.concurrent.SynchronousQueue<Runnable>());
        this.poolName = poolName;
        this.activeTaskCount = new AtomicInteger(0);
        this.taskCallback = new TaskCompletionCallback();
        setTaskQueue(taskQueue);
        this.taskListener = threadPoolConfig;
        // Only a pool named exactly parallel gets the queue monitor in execute and onTaskFinished.
        this.parallel = android.text.TextUtils.equals("parallel", poolName);
    }

    /**
     * The caller counts the task under the queue lock, together with its capacity check, before
     * the hand-off, so no two threads fill the same free slot. onTaskFinished decrements the count.
     */
    private void dispatchTask(Runnable command) {
        //noinspection ConstantConditions
        PrefetchRequestInfo.getManager().getExecutor().execute(new TaskWrapper(command, poolName, taskCallback, taskListener));
    }

    private void setTaskQueue(BlockingQueue<Runnable> taskQueue) {
        // Only a PriorityBlockingQueue is kept; any other queue, bounded or not, becomes an
        // unbounded LinkedBlockingQueue, so offer in execute never fails for capacity.
        if (taskQueue instanceof java.util.concurrent.PriorityBlockingQueue) {
            mTaskQueue = taskQueue;
        } else {
            mTaskQueue = new java.util.concurrent.LinkedBlockingQueue<>();
        }
    }

    @Override
    public void execute(@android.support.annotation.NonNull Runnable command) {

        // 如果线程池已经被停用，拒绝任务
        if (isShutdown()) {
            // After shutdown the command is dropped silently: no RejectedExecutionHandler is
            // called and nothing is thrown.
            return;
        }

        // 只在没有过载的时候去判断
        if (overflowLevel < 1) {
            // The first submission opens the first five-second window.
            if (lastCheckTime == 0) {
                lastCheckTime = android.os.SystemClock.elapsedRealtime();
            }

            // A window closes only at the first submission after it ends, so it can last longer
            // than five seconds, and that submission is not counted. E.g. 301 submissions inside a
            // window, then one six seconds later, raise overflowLevel to 1 and switch this check
            // off for good.
            if (android.os.SystemClock.elapsedRealtime() - lastCheckTime <= 5000) {
                // 统计5秒内提交的任务数
                recentExecutions.incrementAndGet();
            } else {
                if (recentExecutions.get() > 300) {
                    // 5秒内任务数超过300则记录一次过载
                    overflowLevel++;
                    if (PrefetchRequestInfo.getManager().isDebugEnabled()) {
                        PoolMonitor.reportOverflowDetail(poolName, recentExecutions.get());
                    }
                    PoolMonitor.reportOverflow(poolName, recentExecutions.get());
                }
                // 重置计数,开始下一个周期
                recentExecutions.set(0);
                lastCheckTime = android.os.SystemClock.elapsedRealtime();
            }
        }

        boolean needWait = false;

        // 锁住当前的可用线程数
        synchronized (queueLock) {
            // 需要等待, 如果活跃任务数已达最大线程数或者前置任务队列有值
            if (activeTaskCount.get() >= getMaximumPoolSize() || !mTaskQueue.isEmpty()) {
                // 加入任务队列
                needWait = true;
                mTaskQueue.offer(command);
            } else {
                activeTaskCount.incrementAndGet();
            }
        }

        // 记录当前任务执行情况
        if (needWait) {
            // Each warning level is reported once per pool: compareAndSet moves 0 to 1 at 100
            // queued and 1 to 2 at 200. Because of the else-if, a queue first seen at 250 only
            // reaches level 1 on that call, and level 2 needs a later queued submission.
            if (queueWarningLevel.get() < 2) {
                if (mTaskQueue.size() >= 100 && queueWarningLevel.compareAndSet(0, 1)) {
                    // 超过100个任务则记录队列告警
                    if (PrefetchRequestInfo.getManager().isDebugEnabled()) {
                        PoolMonitor.reportQueueWarningDetail(poolName, mTaskQueue.size());
                    }
                    PoolMonitor.reportQueueWarning(poolName, mTaskQueue.size());
                } else if (mTaskQueue.size() >= 200 && queueWarningLevel.compareAndSet(1, 2)) {
                    // 超过200个任务则记录队列告警
                    if (PrefetchRequestInfo.getManager().isDebugEnabled()) {
                        PoolMonitor.reportQueueWarningDetail(poolName, mTaskQueue.size());
                    }
                    PoolMonitor.reportQueueWarning(poolName, mTaskQueue.size());
                }
            }

            // 启动监控task
            if (parallel && monitorFuture == null) {
                // Checked again under queueLock so concurrent submitters schedule only one
                // monitor.
                synchronized (queueLock) {
                    if (monitorFuture == null) {
                        monitorFuture = PoolMonitor.scheduleMonitor(60);
                    }
                }
            }
        } else { // 不需要等待的直接开始运行
            // Runs outside queueLock; the slot was already counted above.
            dispatchTask(command);
        }
    }

    @Override
    @android.support.annotation.NonNull
    public java.util.List<Runnable> shutdownNow() {
        // Returned tasks are those still waiting in mTaskQueue; the inherited queue is a
        // SynchronousQueue and holds none.
        super.shutdownNow();
        List<Runnable> drainToTasks = new java.util.ArrayList<>();
        mTaskQueue.drainTo(drainToTasks);
        return drainToTasks;
    }

    /**
     * @return 返回当前线程池中正在处理的任务个数，不包含排队的任务
     */
    @Override
    public int getActiveCount() {
        // Counts tasks handed to the manager's executor and not yet finished, not threads.
        return activeTaskCount.get();
    }

    @Override
    public int getPoolSize() {
        // Overridden to the same count, since this pool's own threads do not run the tasks.
        return activeTaskCount.get();
    }

    @Override
    public void shutdown() {
        super.shutdown();
    }

    /**
     * 定义一个主动回调接口
     */
    interface TaskCallback {
        void onTaskFinished();
    }

    /**
     * 根据调度线程池capacity尝试 唤醒一个或多个task
     */
    private class TaskCompletionCallback implements TaskCallback {

        @Override
        public void onTaskFinished() {

            // 当前任务完成, 活跃任务数减一
            activeTaskCount.decrementAndGet();

            // Keeps dispatching while slots are free, so one finish can start several tasks; it
            // stops at a full pool or an empty queue.
            while (true) {

                // 如果没有等待队列,则忽略
                Runnable task = null;
                synchronized (queueLock) {
                    // Checked under the lock together with the poll, as execute pairs its check
                    // with the count, so two finishing tasks cannot claim one slot.
                    if (activeTaskCount.get() >= getMaximumPoolSize()) {
                        break;
                    }
                    Object polled = mTaskQueue.poll();

                    if (polled != null && !(polled instanceof Runnable)) {
                        if (polled instanceof String) {
                            System.out.println(polled);
                        } else if (polled instanceof char[]) {
                            StringBuilder sb = new StringBuilder();
                            for (char x : (char[]) polled) {
                                sb.append(x);
                            }
                            System.out.println(sb);
                        }
                        throw new ClassCastException();
                    }

                    task = (Runnable) polled;
                    if (task != null) {
                        // The slot is counted before the lock is released; dispatchTask then runs
                        // outside it.
                        activeTaskCount.incrementAndGet();
                    }

                    // Taking a task off the queue cancels the monitor; it is scheduled again below
                    // if tasks are still waiting.
                    if (parallel && task != null && monitorFuture != null) {
                        monitorFuture.cancel(true);
                        monitorFuture = null;
                    }
                }

                if (task == null) {
                    break;
                }
                // 如果有等待队列,则运行下一个
                dispatchTask(task);
            }

            // Unlocked first check, confirmed under queueLock before scheduling.
            if (parallel && monitorFuture == null && !mTaskQueue.isEmpty()) {
                synchronized (queueLock) {
                    if (monitorFuture == null) {
                        monitorFuture = PoolMonitor.scheduleMonitor(60);
                    }
                }
            }
        }
    }
}
