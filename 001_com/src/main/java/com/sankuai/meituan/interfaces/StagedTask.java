/*
 * Base class for preload work split into numbered stages that run in order and can be paused,
 * resumed, canceled or timed out. run(context) claims the task by moving status from PENDING to
 * RUNNING. runStages then calls runStage for each index, posting the stage to the main thread
 * through mainHandler when shouldRunStage allows it, and blocking the caller until that stage
 * ends. Between stages the worker checks for cancel and parks in waitIfPaused while status is
 * PAUSED, until resume or cancel calls notifyAll on this object. Run and pause clocks feed the two
 * timeouts, and pause, resume and cancel are reported to the PreloadTask that PreloadFacade
 * returns for the configured name.
 */
package com.sankuai.meituan.interfaces;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 预启动任务类
 * 
 * <p>
 * 该类提供以下特性：
 * - 支持超时控制（暂停超时、执行超时）<br>
 * - 支持暂停/恢复机制<br>
 * - 支持分阶段执行<br>
 * - 线程安全的状态管理<br><br>
 * 
 * <p>
 * 使用时需继承此类并实现runStage()方法，
 * 实现类必须保证各子任务幂等，
 * 能够支持暂停和重复执行。
 */
public abstract class StagedTask {
    protected TaskCallback listener;
    /**
     * Every lifecycle change goes through set or compareAndSet on this reference, so pauseTask,
     * resume and cancel can race with the worker thread without a lock.
     */
    private final AtomicReference<TaskStatus> status = new AtomicReference<>(TaskStatus.PENDING);
    /**
     * Three-state flag where null means never set; it is only stored and returned here.
     */
    private volatile Boolean enabled = null;
    /**
     * runStages starts from this index and advances it after each completed stage; reset() zeroes
     * it.
     */
    private volatile int stageIndex = 0; // 使用volatile确保线程可见性
    /**
     * Stage durations in milliseconds, keyed like stage_2_m when the stage ran on the main thread
     * or stage_2_b when it ran on another thread.
     */
    private final Map<String, Long> stageTimes = new ConcurrentHashMap<>();
    // 执行时间统计（真实运行时间，不含暂停）
    private volatile long runTime = 0;
    /**
     * Start of the open run segment, or 0 when none is open; getRunTime adds the open segment to
     * runTime. pauseStart and pauseTime work the same way for pause time.
     */
    private volatile long runStart = 0;
    private volatile long pauseStart = 0;
    private volatile long pauseTime = 0;

    // 主线程调度用
    private final Handler mainHandler;
    // 是否因超时停止
    private volatile boolean pauseTimedOut = false;
    /**
     * At most one of pauseTimedOut and execTimedOut becomes true before reset(), since each
     * timeout check refuses to fire when the other already did.
     */
    private volatile boolean execTimedOut = false;
    // 添加标记避免重复通知
    private volatile boolean pauseNotified = false;
    private volatile boolean cancelNotified = false;

    /**
     * Volatile so that setTimeouts from another thread applies at the worker's next check; null
     * disables both timeouts.
     */
    private volatile TimeoutConfig timeoutConfig;
    private TaskConfig config;

    public StagedTask(TaskConfig config) {
        this.config = config;
        // Bound to the main looper whatever thread builds the task, so runStages can post stages
        // there.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取剩余的等待时间（用于wait调用） 如果pause超时功能启用，返回max(剩余pause超时时间, 最小等待时间)
     * 确保在暂停期间也能检测超时
     */
    private long getRemainingExecTimeout() {
        // Returns 0 (wait with no timeout) unless a positive pause timeout is enabled. Otherwise
        // it returns the pause time left, but at least 1000 ms. Example: with a timeout of 5000,
        // 4500 ms paused gives max(1000, 500) = 1000, and 1200 ms paused gives 3800.
        if (timeoutConfig == null || !timeoutConfig.pauseEnabled || timeoutConfig.pauseTimeout <= 0) {
            return 0; // 0表示无限等待
        }
        long currentPauseTime = getPauseTime();
        long remainingPauseTime = timeoutConfig.pauseTimeout - currentPauseTime;
        // 返回剩余时间，但最小1秒（避免太频繁的唤醒）
        return Math.max(1000, remainingPauseTime);
    }

    /**
     * Runs on the main thread. The throwable is kept in errRef for the waiting worker, and
     * countDown sits in finally so the worker is released even when runStage throws.
     */
    private void runStageOnMain(int stage, TaskContext ctx,
                                AtomicReference<Throwable> errRef,
                                CountDownLatch latch) {
        long mainStart = SystemClock.elapsedRealtime();
        try {
            runStage(stage, ctx);
        } catch (Throwable t) {
            errRef.set(t);
        } finally {
            long mainTime = SystemClock.elapsedRealtime() - mainStart;
            stageTimes.put("stage_" + stage + "_m", mainTime);
            latch.countDown();
        }
    }

    private void runStages(TaskContext context, int totalStages) throws InterruptedException {
        // 使用实例变量stageIndex，支持恢复执行
        for (int i = stageIndex; i < totalStages; i++) {
            // Throws when canceled and blocks while paused, so a pause requested before the first
            // stage is honoured too.
            checkCanceled(); // 帮助检查取消和暂停

            boolean stageReady = shouldRunStage(i);
            // shouldRunStage only chooses the thread. When it is true and the caller is not the
            // main thread, the stage is posted to the main thread; otherwise the stage runs on the
            // current thread.
            boolean mainThread = Looper.myLooper() == Looper.getMainLooper();

            if (stageReady && !mainThread) {
                // 主线程执行
                CountDownLatch latch = new CountDownLatch(1);
                final int stage = i;
                AtomicReference<Throwable> errRef = new AtomicReference<>(null);

                mainHandler.post(() -> runStageOnMain(stage, context, errRef, latch));

                // 等待主线程执行完成（带超时保护，避免永久阻塞）
                if (!latch.await(10, TimeUnit.SECONDS)) {
                    // 超时，取消任务
                    this.cancel();
                    // The latch waited at most 10 seconds. On expiry the task is canceled and
                    // run() reports the cancel, but the posted stage may still run on the main
                    // thread later.
                    throw new InterruptedException("stage " + stage + " timeout on main thread");
                }

                if (errRef.get() != null) {
                    // A main-thread stage failure becomes a RuntimeException here, which run()
                    // answers by marking the task FINISHED and rethrowing.
                    throw new RuntimeException("Exception on main thread during stage " + stage, errRef.get());
                }
            } else {
                // 本地线程执行
                long startTime = SystemClock.elapsedRealtime();
                runStage(i, context);
                long execTime = SystemClock.elapsedRealtime() - startTime;
                String threadSuffix = mainThread ? "_m" : "_b";
                stageTimes.put("stage_" + i + threadSuffix, execTime);
            }

            // 更新实例变量
            stageIndex = i + 1;

            // 在阶段之间支持暂停（跳过最后一个阶段）
            if (i < totalStages - 1) {
                // There is no wait after the last stage, so a pause requested during it lets run()
                // finish normally.
                waitIfPaused();
            }
        }
    }

    private void checkCanceled() throws InterruptedException {
        TaskStatus currentStatus = status.get();
        if (currentStatus == TaskStatus.CANCELED) {
            throw new InterruptedException("Task was canceled");
        }
        // 如果任务处于暂停状态，等待
        if (currentStatus == TaskStatus.PAUSED) {
            waitIfPaused();
        }
    }

    /**
     * 安全获取注册的回调
     * 
     * @return 未配置或未查询到时返回null，否则返回对应的PreloadTask
     */
    private PreloadTask resolveRegistration() {
        if (config != null) {
            return PreloadFacade.query(config.getName());
        }

        return null;
    }

    protected void notifyCancel(){
        PreloadTask registered = resolveRegistration();
        if (registered != null) {
            registered.onCancel();
        }
    }

    protected void notifyPause() {
        // Closes the run segment and opens the pause segment before the callback, so pause time
        // stops counting as run time.
        accumulateRunTime();
        startPauseClock();
        // 通知回调
        PreloadTask registered = resolveRegistration();
        if (registered != null) {
            registered.onPause();
        }
    }

    /**
     * @name 重置预启动任务
     */
    public final void reset() {
        // Puts the task back to PENDING so that run() can start again from stage 0, with clocks,
        // flags and stage times zeroed. The listener, timeouts, enabled flag and config are kept.
        status.set(TaskStatus.PENDING);
        stageIndex = 0;
        runTime = 0;
        runStart = 0;
        pauseStart = 0;
        pauseTime = 0;
        pauseTimedOut = false;
        execTimedOut = false;
        stageTimes.clear();
        // 重置标记
        pauseNotified = false;
        cancelNotified = false;
    }

    public final void resume() {
        // Only a PAUSED task resumes. notifyAll runs under this object's monitor, the same one
        // waitIfPaused holds while it rechecks status before wait(), so the wakeup cannot fall
        // between that check and the wait.
        if (status.compareAndSet(TaskStatus.PAUSED, TaskStatus.RUNNING)) {
            // 通知等待的线程
            synchronized (this) {
                notifyAll();
            }
        }
    }

    public final void cancel() {
        TaskStatus currentStatus = status.get();
        // Retries when another thread changes status between get and compareAndSet, so cancel
        // prevails over a concurrent pause or resume. FINISHED and CANCELED are left alone.
        while (currentStatus != TaskStatus.FINISHED && currentStatus != TaskStatus.CANCELED) {
            if (status.compareAndSet(currentStatus, TaskStatus.CANCELED)) {
                // 通知等待的线程
                synchronized (this) {
                    notifyAll();
                }
                return;
            }
            currentStatus = status.get();
        }
    }

    protected void notifyResume() {
        // Closes the pause segment and reopens the run clock before telling the callback.
        accumulatePauseTime();
        startRunClock();

        PreloadTask registered = resolveRegistration();
        if (registered != null) {
            registered.onResume();
        }
    }

    public final boolean isExecTimedOut() {
        if (timeoutConfig == null || !timeoutConfig.executionEnabled)
            return false;
        long limit = timeoutConfig.executionTimeout;
        if (limit <= 0)
            return false;

        // Example: a limit of 3000 ms and 3200 ms of run time returns true. Only the first such
        // call, with no pause timeout before it, sets execTimedOut and cancels.
        boolean timedOut = getRunTime() >= limit;

        if (timedOut) {
            boolean wasTimedOut = execTimedOut;
            if (!wasTimedOut && !pauseTimedOut) {
                execTimedOut = true;
                this.cancel();
            }
        }
        return timedOut;
    }

    /**
     * 检查暂停超时
     */
    public final boolean isPauseTimedOut() {
        if (timeoutConfig == null || !timeoutConfig.pauseEnabled) return false;
        
        TaskStatus currentStatus = status.get();
        // 只有在暂停状态下才检查
        if (currentStatus != TaskStatus.PAUSED) return false;
        
        long timeLimit = timeoutConfig.pauseTimeout;
        if (timeLimit <= 0) return false;
        
        // pauseTime is cleared only by reset(), so the limit covers the total of all pauses in one
        // run, not each pause separately.
        boolean timedOut = getPauseTime() >= timeLimit;
        
        if (timedOut) {
            boolean wasTimedOut = pauseTimedOut;
            if (!wasTimedOut && !execTimedOut) {
                pauseTimedOut = true;
                this.cancel();
            }
        }
        return timedOut;
    }

    protected final void waitIfPaused() throws InterruptedException {
        // 先检查是否已超时（快速检查，无锁）
        if (isExecTimedOut() || isPauseTimedOut()) {
            throw new InterruptedException("Task timeout");
        }

        if (status.get() == TaskStatus.PAUSED) {
            // notifyPause runs once per pause on the worker thread, and it also starts the pause
            // clock used below.
            if (!pauseNotified) {
                pauseNotified = true;
                notifyPause();
            }
            
            // 在循环外根据超时配置状态决定wait超时时间，只在暂停超时功能启用时设置等待超时
            long waitTimeout = getRemainingExecTimeout();
            
            while (status.get() == TaskStatus.PAUSED) {
                // 在同步块中检查并wait，避免错过notify
                synchronized (this) {
                    if (status.get() == TaskStatus.PAUSED) {
                        if (waitTimeout > 0) {
                            wait(waitTimeout);
                        } else {
                            wait();
                        }
                    }
                }
                // 醒来后重新检查超时
                if (waitTimeout > 0 && isPauseTimedOut()) {
                    throw new InterruptedException("Task pause timeout");
                }
            }
            // Only a resume, not a cancel, closes the pause and fires notifyResume. On cancel the
            // flag stays set and the check below throws.
            if (pauseNotified && status.get() == TaskStatus.RUNNING) {
                pauseNotified = false;
                notifyResume();
            }
        }
        
        if (status.get() == TaskStatus.CANCELED) {
            throw new InterruptedException("Task was canceled");
        }
    }

    /**
     * @name 是否准备好执行
     * @post 如果准备好执行，则返回true，否则返回false
     */
    public abstract boolean isStageReady();

    /**
     * 是否准备好执行阶段
     */
    public boolean shouldRunStage(int stage) {
        // The default ignores the index. runStages uses the answer only to decide whether the
        // stage is posted to the main thread.
        return isStageReady();
    }

    /******************************
     * 可以覆盖的调用方法
     ******************************/

    /**
     * @name 执行分段式任务
     * @pre 分段索引应在0到(getStageCount() - 1)的范围内
     * @param stage -
     *            阶段索引，从0开始
     */
    protected abstract void runStage(int stage, @Nullable TaskContext ctx);

    /** 获取任务类型 */
    public PreloadTask.TaskType getType() {
        // Falls back to OTHER when there is no config or no task registered under its name.
        if (config != null) {
            PreloadTask registered = PreloadFacade.query(config.getName());
            if (registered != null) {
                return registered.getType();
            }
        }

        return PreloadTask.TaskType.OTHER;
    }

    /**
     * @name 获取触发方式
     */
    public Trigger getTrigger() {
        return config != null ? config.getTrigger() : null;
    }

    /**
     * @name 获取运行模式
     */
    public RunMode getRunMode() {
        return config != null ? config.getRunMode() : RunMode.RUN_ONCE;
    }

    /******************************
     * 只能调用的方法
     ******************************/

    /** 获取当前阶段索引 */
    public final int getStageIndex() {
        return stageIndex;
    }

    /** 获取任务状态 */
    public final TaskStatus getStatus() {
        return status.get();
    }

    /** 获取参数 */
    public Map<String, Object> getParams() {
        return config != null ? config.getParams() : Collections.emptyMap();
    }

    /** 获取回调 */
    public TaskCallback getListener() {
        return listener;
    }

    /** 获取任务名称 */
    public String getTaskName() {
        return config != null ? config.getName() : null;
    }

    /** 获取分段时间统计 */
    public Map<String, Long> getStageTimes() {
        // Returns the live map, so a caller sees later stage entries and the clearing done by
        // reset().
        return stageTimes;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public TaskConfig getConfig() {
        return config;
    }

    public ConditionConfig getAppInfo() {
        return config != null ? config.getAppInfo() : null;
    }

    public boolean isSilent() {
        return config != null ? config.isSilent() : false;
    }

    public abstract String getName();

    /** 获取阶段数量 */
    public int getStageCount() {
        // run() passes this count to runStages; a subclass with more stages overrides it.
        return 1; // 默认一个阶段
    }

    /**
     * 获取当前真实执行时间（毫秒） 不包含暂停等待时间
     * 
     * @return 执行时间（毫秒）
     */
    public final long getRunTime() {
        // Example: 1200 ms banked in runTime and a segment opened 500 ms ago gives 1700.
        if (runStart > 0) {
            return runTime + (SystemClock.elapsedRealtime() - runStart);
        }
        return runTime;
    }

    /**
     * 获取当前暂停等待时间（毫秒）
     * 
     * @return 等待时间（毫秒）
     */
    public final long getPauseTime() {
        if (pauseStart > 0) {
            return pauseTime + (SystemClock.elapsedRealtime() - pauseStart);
        }
        return pauseTime;
    }

    /**
     * 开始运行计时（内部方法）
     */
    private void startRunClock() {
        runStart = SystemClock.elapsedRealtime();
    }

    /**
     * 任务开始运行时启动计时（内部方法）
     */
    private void initRunClock() {
        runStart = SystemClock.elapsedRealtime();
    }

    /**
     * 累计运行时间（内部方法）
     */
    private void accumulateRunTime() {
        if (runStart > 0) {
            long now = SystemClock.elapsedRealtime();
            runTime += (now - runStart);
            runStart = 0;
        }
    }

    /**
     * 开始暂停计时（内部方法）
     */
    private void startPauseClock() {
        pauseStart = SystemClock.elapsedRealtime();
    }

    /**
     * 累计暂停时间（内部方法）
     */
    private void accumulatePauseTime() {
        if (pauseStart > 0) {
            long now = SystemClock.elapsedRealtime();
            pauseTime += (now - pauseStart);
            pauseStart = 0;
        }
    }

    /**
     * 运行任务：按阶段执行，可被暂停、恢复和取消
     */
    public final void run(TaskContext context) {
        // 仅从待执行状态进入执行中
        if (!status.compareAndSet(TaskStatus.PENDING, TaskStatus.RUNNING)) {
            return; // 已经在运行或已完成
        }

        try {
            initRunClock();
            runStages(context, getStageCount());

            // Reached only when every stage ran without throwing.
            status.set(TaskStatus.FINISHED);
        } catch (InterruptedException e) {
            // 检查是否是因为取消导致的中断
            if (status.get() != TaskStatus.CANCELED) {
                Thread.currentThread().interrupt();
                cancel();
            }
            if (status.get() == TaskStatus.CANCELED) {
                // notifyCancel fires at most once until reset. An interrupt without CANCELED
                // cancels the task first and keeps the thread's interrupt flag.
                if (!cancelNotified) {
                    cancelNotified = true;
                    notifyCancel();
                }
            }
        } catch (Throwable t) {
            // Stage errors, including the wrapped main-thread failure, end as FINISHED rather than
            // CANCELED, so notifyCancel is not called.
            status.set(TaskStatus.FINISHED);
            throw t;
        } finally {
            // Banks the open run segment however run() ends; a segment already closed by a pause
            // is left as it is.
            finishRunClock();
        }
    }

    private void finishRunClock() {
        if (runStart > 0) {
            runTime += (SystemClock.elapsedRealtime() - runStart);
            runStart = 0;
        }
    }

    /**
     * @name 暂停任务
     */
    public final void pauseTask() {
        // 原子状态变更：RUNNING -> PAUSED
        status.compareAndSet(TaskStatus.RUNNING, TaskStatus.PAUSED);
    }

    public final void setTimeouts(TimeoutConfig config) {
        this.timeoutConfig = config;
    }

    /**
     * 获取超时原因
     * 
     * @return 超时原因：execution_timeout, pause_timeout, 或 null
     */
    public final String getTimeoutReason() {
        // The execution timeout is checked first, though only one of the two flags can be set
        // before reset().
        if (execTimedOut)
            return "execution_timeout";
        if (pauseTimedOut)
            return "pause_timeout";
        return null;
    }

    /**
     * 任务状态枚举
     */
    public enum TaskStatus {
        PENDING, // 待执行
        RUNNING, // 执行中
        PAUSED, // 已暂停
        CANCELED, // 已取消
        FINISHED // 已完成
    }

    /**
     * 运行模式：一次性或可重复运行
     */
    public enum RunMode {
        /**
         * 一次性：仅执行一次
         */
        RUN_ONCE,
        /**
         * 可重复：在触发条件满足时可多次执行
         */
        RUN_REPEATEDLY
    }

    /**
     * 超时配置：在执行阶段的简单模型下，分别计算执行时间与暂停等待时间
     */
    public static final class TimeoutConfig {
        /**
         * Limits are in milliseconds and are compared with SystemClock.elapsedRealtime
         * differences. A limit of 0 or less disables its check even when the check is enabled.
         */
        final boolean executionEnabled;
        final boolean pauseEnabled;
        final long executionTimeout;
        final long pauseTimeout;

        public TimeoutConfig(boolean executionEnabled, boolean pauseEnabled, long executionTimeout, long pauseTimeout) {
            this.executionEnabled = executionEnabled;
            this.pauseEnabled = pauseEnabled;
            this.executionTimeout = executionTimeout;
            this.pauseTimeout = pauseTimeout;
        }
    }

    public static class TaskConfig {
        private final Trigger trigger;
        private final String taskName;
        private final Map<String, Object> params;
        private ConditionConfig appInfo;
        private final boolean silent;
        private final RunMode runMode;

        /**
         * Only the Builder creates configs. appInfo is the one field that can change afterwards,
         * through setAppInfo.
         */
        private TaskConfig(Builder builder) {
            this.taskName = builder.name;
            this.params = builder.params;
            this.trigger = builder.trigger;
            this.appInfo = builder.appInfo;
            this.silent = builder.silent;
            this.runMode = builder.runMode;
        }

        public ConditionConfig getAppInfo() {
            return appInfo;
        }

        public RunMode getRunMode() {
            return runMode;
        }

        public Map<String, Object> getParams() {
            return params;
        }

        public String getName() {
            return taskName;
        }

        public Trigger getTrigger() {
            return trigger;
        }

        public boolean isSilent() {
            return silent;
        }

        public void setAppInfo(ConditionConfig conditionConfig) {
            appInfo = conditionConfig;
        }

        public static class Builder {
            private String name;
            private Map<String, Object> params;
            private Trigger trigger;
            private ConditionConfig appInfo;
            private boolean silent = false;
            private RunMode runMode = RunMode.RUN_ONCE; // 默认一次

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public Builder setParams(Map<String, Object> params) {
                this.params = params;
                return this;
            }

            public Builder setTrigger(Trigger trigger) {
                this.trigger = trigger;
                return this;
            }

            public Builder setAppInfo(ConditionConfig appInfo) {
                this.appInfo = appInfo;
                return this;
            }

            public Builder setSilent(boolean silent) {
                this.silent = silent;
                return this;
            }

            public TaskConfig build() {
                return new TaskConfig(this);
            }
        }
    }
}
