/*
 * Schedules preload tasks from registration to run, pause, resume and cancel. submit validates a
 * StagedTask and either sends an IMMEDIATE task straight into the pipeline or registers it under
 * its trigger type or custom event name, keyed by task name. The trigger methods build a
 * TaskContext, collect the matching registered tasks and pass them to the single scheduler thread,
 * which filters them, puts silent tasks first and dispatches each one to the main thread or to a
 * per-type executor. runTask may move a task into pendingTasks instead of running it. The resume
 * methods and a delayed timeout check later take it out again, and runningTasks, pausedTasks and
 * pendingTasks are the state all these paths share. init must run before triggers fire, because it
 * sets the context, config and main-thread handler they use.
 */
package com.sankuai.meituan.preload.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.meituan.interfaces.ConditionConfig;
import com.sankuai.meituan.interfaces.PreloadTask;
import com.sankuai.meituan.interfaces.StagedTask;
import com.sankuai.meituan.interfaces.TaskContext;
import com.sankuai.meituan.interfaces.Trigger;
import com.sankuai.meituan.preload.impl.config.PreloadConfig;
import com.sankuai.meituan.preload.impl.error.PreloadError;
import com.sankuai.meituan.preload.impl.utilization.UtilizationManager;
import com.sankuai.meituan.preload.util.UrlMatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton reached through getInstance. Every queue and executor is a final field of
 * that one instance, so destroy leaves it unable to schedule any more work.
 */
public class PreloadScheduler {

    static {
        PaladinLoader.record(-7842164746975866839L);
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own parser. The pattern parses
     * a configured day string to midnight in the default time zone, and checkConditions compares
     * today's midnight against that value.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    //触发器与任务的映射关系, 使用线程安全的双层Map
    private final Map<Trigger.TriggerType, Map<String, StagedTask>> triggerTasks = new ConcurrentHashMap<>();
    /**
     * Custom event tasks, keyed first by the event name taken from the trigger param "name", then
     * by task name. An inner map is created the first time submit sees its event name.
     */
    private final Map<String, Map<String, StagedTask>> customEventTasks = new ConcurrentHashMap<>();
    //拆分调度器和执行器
    private final ExecutorService schedulerExecutor = Jarvis.newFixedThreadPool("preload-scheduler", 1);
    //API预取任务专用线程池
    private final ExecutorService apiExecutor = Jarvis.newSingleThreadExecutor("preload-api");
    //资源下载任务专用线程池
    private final ExecutorService resourceExecutor = Jarvis.newSingleThreadExecutor("preload-resource");
    /**
     * Created lazily by selectExecutor the first time a task type without a dedicated pool is
     * dispatched. It stays null until then, which is why destroy checks it.
     */
    private volatile ExecutorService generalExecutor;
    /**
     * Task name to task for everything currently inside runTask, and for pending tasks that
     * resumePendingTask has just re-registered. filterTasks skips any name found here so that one
     * task never runs twice at once.
     */
    private final Map<String, StagedTask> runningTasks = new ConcurrentHashMap<>();
    /**
     * Names of running tasks that pauseTask paused in the middle of a run. runTask's finally block
     * and resumeTask remove them. Tasks parked before they started are held in pendingTasks, not
     * here.
     */
    private final Set<String> pausedTasks = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Tasks that runTask parked because a pause reason applied, each kept with its original
     * TaskContext so it can be dispatched again later. Exactly one of resumePendingTask or
     * handleTimeoutPendingTask takes each entry out.
     */
    private final Map<String, PendingTask> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Runs the delayed pause-timeout checks that pendTask schedules.
     */
    private final ScheduledExecutorService checkScheduler = Jarvis.newSingleThreadScheduledExecutor("preload-sched-check");
    /**
     * Set by init. The config can later be replaced by updateConfig, and most checks below treat a
     * null config as permission to go ahead.
     */
    private Context context;
    private PreloadConfig config;
    private Handler mainHandler;

    //调度器构造
    private PreloadScheduler() {
        // Every trigger type gets an empty inner map up front, so triggerTasks.get(type) is
        // non-null for any type until destroy clears the outer map.
        for (Trigger.TriggerType type : Trigger.TriggerType.values()) {
            triggerTasks.put(type, new ConcurrentHashMap<>());
        }
    }

    /**
     * The holder class is initialised on first access, and JVM class initialisation guarantees a
     * single instance.
     */
    public static PreloadScheduler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Must be called before any trigger is dispatched. dispatchTasks posts stage-ready tasks
     * through mainHandler, and the checks read config and context.
     */
    public void init(Context context, PreloadConfig config) {
        this.context = context;
        this.config = config;
        this.mainHandler = new Handler(Looper.getMainLooper());

        // Utilization tracking is configured only when the config carries feature switches.
        // Without them, UtilizationManager is not initialised here.
        PreloadConfig.FeatureSwitches switches = config.getFeatureSwitches();
        if (switches != null) {
            UtilizationManager.getInstance().init(
                    this.context,
                    switches.enableUtilization,
                    switches.utilizationMinExecutionTimes,
                    switches.utilizationRetentionDays,
                    switches.utilizationThreshold,
                    switches.demandThreshold
            );
        }
        XLog.d("Preload-PreloadScheduler", " init 预加载调度器初始化完成");
    }

    /**
     * The scheduler pool gets a plain shutdown, so dispatch jobs already queued still run. The
     * worker pools and checkScheduler get shutdownNow, which drops their queued work. Clearing
     * triggerTasks also removes the per-type inner maps that the constructor created.
     */
    public void destroy() {
        if (schedulerExecutor != null && !schedulerExecutor.isShutdown()) {
            schedulerExecutor.shutdown();
        }
        apiExecutor.shutdownNow();
        resourceExecutor.shutdownNow();
        if (generalExecutor != null) {
            generalExecutor.shutdownNow();
        }
        checkScheduler.shutdownNow();
        pendingTasks.clear();
        triggerTasks.clear();
        customEventTasks.clear();
        runningTasks.clear();
        pausedTasks.clear();
        XLog.d("Preload-PreloadScheduler", " destroy 调度器已销毁");
    }

    /**
     * Only swaps the reference. UtilizationManager keeps the settings from init, and a
     * generalExecutor that already exists keeps its original size.
     */
    public void updateConfig(PreloadConfig config) {
        this.config = config;
        XLog.d("Preload-PreloadScheduler", " updateConfig 配置已更新");
    }

    // --- 任务提交阶段 ---
    public boolean submit(StagedTask task) {
        // A null task cannot be notified, because notifyTaskFailure returns early on null, so the
        // caller sees only the false result.
        if (task == null || task.getTrigger() == null) {
            XLog.w("Preload-PreloadScheduler", " submit 任务或触发器为空，跳过提交");
            notifyTaskFailure(task, task == null ? PreloadError.taskParamEmpty() : PreloadError.triggerEmpty());
            return false;
        }

        // The task name is the key in every map, so a later task with the same name replaces the
        // earlier one.
        final String taskId = task.getName();
        if (TextUtils.isEmpty(taskId)) {
            XLog.w("Preload-PreloadScheduler", " submit 任务ID为空，跳过提交");
            notifyTaskFailure(task, PreloadError.taskIdEmpty());
            return false;
        }

        XLog.d("Preload-PreloadScheduler", "submit: ", taskId, task.getTrigger().getType(), task.getTrigger().getTriggerValue());

        // When authorization fails, the migration target decides the outcome. With 0 the task runs
        // at once on the calling thread, bypassing the later checks, registration, runningTasks
        // and reporting. With a positive value submission continues as normal, and with a negative
        // value it fails.
        if (!checkAuthorization(task)) {
            int strategy = PreloadDispatcher.getMigrationTarget(task);
            if (strategy == 0) {
                task.run(new TaskContext(context, Trigger.TriggerType.IMMEDIATE, task.getParams()));
                return true;
            }
            if (strategy > 0) {
                XLog.d("Preload-PreloadScheduler", "hitContainerBizPreloadStrategy：", strategy);
            } else {
                XLog.w("Preload-PreloadScheduler", " submit 任务授权检查失败: ", task.getName());
                notifyTaskFailure(task, PreloadError.taskAuthCheckFailed(taskId));
                return false;
            }
        }

        //服务前置检查
        if (!checkService(task)) {
            XLog.w("Preload-PreloadScheduler", " submit 服务检查失败: ", task.getName());
            notifyTaskFailure(task, PreloadError.serviceNotEnabled(task.getTaskName()));
            return false;
        }

        //静态条件前置检查（版本、地理位置、用户实验等）
        if (!checkStaticConditions(task)) {
            XLog.w("Preload-PreloadScheduler", " submit 静态条件检查失败: ", task.getName());
            notifyTaskFailure(task, PreloadError.staticConditionNotMet(taskId));
            return false;
        }

        // Route, page-idle and custom tasks must carry trigger params, because their matchers read
        // "url", "page" and "name" from them.
        final Trigger.TriggerType type = task.getTrigger().getType();
        //非立即触发的前置检查
        if (type == Trigger.TriggerType.ROUTE_OPEN
                || type == Trigger.TriggerType.PAGE_IDLE
                || type == Trigger.TriggerType.CUSTOM) {
            Map<String, Object> params = task.getTrigger().getParams();
            if (params == null || params.isEmpty()) {
                XLog.w("Preload-PreloadScheduler", " submit 缺少必要参数: ", task.getName());
                notifyTaskFailure(task, PreloadError.missingTriggerParam());
                return false;
            }
        }

        // IMMEDIATE tasks are never registered. They go through the same pipeline on the scheduler
        // thread, so filterTasks still applies its runtime checks to them.
        if (type == Trigger.TriggerType.IMMEDIATE) {
            final TaskContext triggerContext = new TaskContext(context, Trigger.TriggerType.IMMEDIATE, task.getParams());
            schedulerExecutor.execute(() -> dispatchSingleTask(task, triggerContext));
        } else if (type == Trigger.TriggerType.CUSTOM) {
            // Only a non-empty event name registers the task, and that same name is what
            // dispatchTrigger later looks up.
            String eventName = (String) task.getTrigger().getParams().get("name");
            if (!TextUtils.isEmpty(eventName)) {
                Map<String, StagedTask> tasks;
                // Holding the lock on the outer map makes the get-or-create step atomic. Without
                // it, two first submissions for one event could each create an inner map, and one
                // of them would be lost.
                synchronized (customEventTasks) {
                    tasks = customEventTasks.get(eventName);
                    if (tasks == null) {
                        tasks = new ConcurrentHashMap<>();
                        customEventTasks.put(eventName, tasks);
                    }
                }
                // Replaces any task registered under the same name. removeFromTriggers compares
                // object identity, so when a replaced instance finishes, it does not remove its
                // replacement.
                StagedTask previousTask = tasks.put(taskId, task);
                if (previousTask != null) {
                    XLog.d("Preload-PreloadScheduler", " submit 替换已存在的自定义事件任务: ", taskId, ", eventName: ", eventName);
                } else {
                    XLog.d("Preload-PreloadScheduler", " submit 自定义事件任务已提交: ", taskId, ", eventName: ", eventName);
                }
            }
        } else {
            // Null here can only happen after destroy has cleared triggerTasks, because the
            // constructor fills in every type.
            Map<String, StagedTask> taskMap = triggerTasks.get(type);
            if (taskMap == null) {
                notifyTaskFailure(task, PreloadError.unsupportedTrigger(type));
                XLog.e("Preload-PreloadScheduler", " submit unknown  triggerType", taskId, type);
                return false;
            } else {
                //使用 put，若 key 相同则直接替换，实现“后提交覆盖前提交”的注册逻辑
                StagedTask previousTask = taskMap.put(taskId, task);
                if (previousTask != null) {
                    XLog.d("Preload-PreloadScheduler", " submit 替换已存在的任务 ", taskId, ", triggerType: ", type);
                } else {
                    XLog.d("Preload-PreloadScheduler", " submit 任务已提交 ", taskId, ", triggerType: ", type);
                }
            }
        }
        return true;
    }

    // --- 触发分发阶段 ---

    public void triggerAppStart() {
        // The log shows the milliseconds since process start. APP_START tasks match
        // unconditionally in matchesTrigger.
        XLog.d("Preload-PreloadScheduler", " triggerAppStart 触发应用启动时机: ", SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis());
        dispatchTrigger(new TaskContext(context, Trigger.TriggerType.APP_START, Collections.emptyMap()));
    }

    /**
     * 触发路由跳转时机
     * @param intent 目标页面的Intent
     */
    public void triggerRouteOpen(Intent intent) {
        // Only intents that carry a data URI trigger anything. The URL is stored under
        // "trigger_url", which matchRouteUrl reads.
        if (intent.getData() == null) {
            return;
        }
        String url = intent.getData().toString();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("trigger_url", url);
        TaskContext taskContext = new TaskContext(context, Trigger.TriggerType.ROUTE_OPEN, params);
        taskContext.setPath(url);
        taskContext.setIntent(intent);
        XLog.d("Preload-PreloadScheduler", " triggerRouteOpen 触发路由跳转时机: ", url);
        dispatchTrigger(taskContext);
    }

    /**
     * 触发页面空闲时机
     *
     * @param currentPath 当前页面路径
     * @param intent 当前页面的Intent
     */
    public void triggerPageIdle(String currentPath, Intent intent, String techType) {
        // Both keys are optional. With an empty currentPath there is no "trigger_page", so
        // matchesPageIdle rejects every PAGE_IDLE task, including ones configured with "*".
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(currentPath)) {
            params.put("trigger_page", currentPath);
        }
        if (!TextUtils.isEmpty(techType)) {
            params.put("techType", techType);
        }
        TaskContext taskContext = new TaskContext(context, Trigger.TriggerType.PAGE_IDLE, params);
        taskContext.setPath(currentPath);
        taskContext.setIntent(intent);
        XLog.d("Preload-PreloadScheduler", " triggerPageIdle 触发页面空闲时机: ", currentPath);
        dispatchTrigger(taskContext);
    }

    /**
     * 触发自定义事件时机
     * @param eventName 事件名称
     * @param parameters 事件参数
     */
    public void triggerCustomEvent(String eventName, Map<String, Object> parameters) {
        if (TextUtils.isEmpty(eventName)) {
            XLog.w("Preload-PreloadScheduler", " triggerCustomEvent 事件名称为空");
            return;
        }

        //检查事件是否启用
        if (config != null && !config.isCustomEventEnabled(eventName)) {
            XLog.w("Preload-PreloadScheduler", " triggerCustomEvent 自定义事件未启用或不在白名单中: ", eventName);
            return;
        }

        // "trigger_event_name" is written first and the caller's parameters are added afterwards.
        // A caller entry with that same key therefore overrides it. For example, parameters
        // {"trigger_event_name": "x"} makes dispatchTrigger look up the tasks of event "x".
        Map<String, Object> finalParams = new HashMap<>();
        finalParams.put("trigger_event_name", eventName);
        if (parameters != null) {
            finalParams.putAll(parameters);
        }

        TaskContext taskContext = new TaskContext(context, Trigger.TriggerType.CUSTOM, finalParams);
        taskContext.setPath(eventName);
        dispatchTrigger(taskContext);
    }

    //高层触发入口
    private void dispatchTrigger(TaskContext context) {
        // Tasks are matched on the calling thread. The ConcurrentHashMap views are weakly
        // consistent, so a task submitted at the same moment may or may not be seen.
        final Trigger.TriggerType listener = context.getListener();
        final Map<String, Object> params = context.getParams();

        List<StagedTask> matched = new ArrayList<>();

        // 自定义事件触发需要获取事件名称
        if (listener == Trigger.TriggerType.CUSTOM) {
            String eventName = (String) params.get("trigger_event_name");
            if (!TextUtils.isEmpty(eventName)) {
                // The lookup by event name narrows the candidates, and each task is still passed
                // through matchesTrigger, which compares its own "name" param.
                Map<String, StagedTask> tasks = customEventTasks.get(eventName);
                if (tasks != null && !tasks.isEmpty()) {
                    for (StagedTask task : tasks.values()) {
                        if (matchesTrigger(task, params)) {
                            matched.add(task);
                        }
                    }
                }
            }
        } else {
            //获取对应的触发器队列
            Map<String, StagedTask> tasks = triggerTasks.get(listener);

            if (tasks != null && !tasks.isEmpty()) {
                for (StagedTask task : tasks.values()) {
                    if (matchesTrigger(task, params)) {
                        matched.add(task);
                    }
                }
            }
        }

        // With no match, nothing is queued on the scheduler thread.
        if (matched.isEmpty()) {
            return;
        }

        //提交管道执行
        schedulerExecutor.execute(() -> dispatchPipelineTasks(matched, context));
    }

    /**
     * Switches on the task's own trigger type. Tasks were taken from the map for the event's type,
     * so the two agree. APP_START and IMMEDIATE need no parameter match.
     */
    private boolean matchesTrigger(StagedTask task, Map<String, Object> eventParams) {
        Trigger trigger = task.getTrigger();
        if (trigger == null) {
            return false;
        }
        Map<String, Object> taskTriggerParams = trigger.getParams();
        switch (trigger.getType()) {
            case ROUTE_OPEN:
                return matchRouteUrl(taskTriggerParams, eventParams);
            case PAGE_IDLE:
                // Matches the page the idle event reported against the task's "page" pattern.
                return matchesPageIdle(taskTriggerParams, (String) eventParams.get("trigger_page"));
            case CUSTOM:
                return matchCustomEvent(taskTriggerParams, eventParams);
            case APP_START:
                return true;
            case IMMEDIATE:
                return true;
            default:
                return false;
        }
    }

    // --- 处理阶段--------
    private void dispatchPipelineTasks(List<StagedTask> matched, TaskContext triggerContext) {
        // Matched trigger batches and single IMMEDIATE tasks both funnel into executePipeline on
        // the one scheduler thread, so filtering and sorting never run concurrently with each
        // other.
        executePipeline(matched, triggerContext);
    }

    private void dispatchSingleTask(StagedTask task, TaskContext triggerContext) {
        executePipeline(Collections.singletonList(task), triggerContext);
    }

    /**
     * 调度管线执行：在后台线程中排序和过滤，然后分发执行。
     *
     * @param tasks          待执行的任务列表
     * @param triggerContext 触发上下文
     */
    private void executePipeline(List<StagedTask> tasks, TaskContext triggerContext) {
        // 1. 过滤 (后台线程)
        List<StagedTask> filtered = filterTasks(tasks);
        XLog.d("Preload-PreloadScheduler", " executeSchedulePipeline 过滤后任务数: ", filtered.size());

        // When every task is filtered out, nothing reaches the executors.
        if (filtered.isEmpty()) {
            return;
        }

        // 2. 优先级排序 (在过滤后进行，减少排序开销)
        sortByPriority(filtered);

        // 3. 执行分发 (根据 stageReady 状态分发到主线程或线程池)
        dispatchTasks(filtered, triggerContext, true);
    }

    /**
     * 根据 stageReady 状态分发任务
     */
    private void dispatchTasks(List<StagedTask> tasks, TaskContext triggerContext, boolean checkPause) {
        // Each task is dispatched inside its own try block, so an exception for one task is logged
        // and the rest of the list is still dispatched.
        for (StagedTask task : tasks) {
            try {
                // Timeouts are applied before the task can start, so both execution and pause
                // timeouts follow the current config.
                applyTimeoutConfig(task);

                // checkPause is false only for pending tasks resumed with "current_page_allow",
                // which lets them run even if a pause reason still applies.
                Runnable taskRunnable = () -> runTask(checkPause, task, triggerContext);

                // Stage-ready tasks are posted to the main looper. All others go to the pool
                // chosen for their task type.
                if (task.isStageReady()) {
                    // 就绪任务：强制主线程分发
                    mainHandler.post(taskRunnable);
                } else {
                    // 未就绪任务：分发到各自服务端的专用线程池
                    PreloadTask.TaskType type = task.getType();
                    ExecutorService executor = selectExecutor(type);
                    XLog.d("Preload-PreloadScheduler", " dispatchTasks 任务分发到线程池: ", task.getName(), ", serviceType: ", type);
                    executor.execute(taskRunnable);
                }
            } catch (Exception e) {
                XLog.e("Preload-PreloadScheduler", " dispatchTasks 分发任务异常: ", task.getName(), e);
            }
        }
    }

    /**
     * Runs a single task and owns its bookkeeping. It either parks the task in pendingTasks or
     * runs it, and afterwards it unregisters, removes or resets the task and reports the outcome.
     */
    private void runTask(boolean checkPause, StagedTask task, TaskContext triggerContext) {
        // 运行时暂停检查
        if (checkPause) {
            // With a pause reason, the task is parked and a pause is reported. The return happens
            // before the try block, so no execution report is sent and runningTasks is not touched
            // here.
            String pauseReason = getPauseReason(task);
            if (pauseReason != null) {
                pendTask(task, triggerContext, pauseReason);
                Map<String, String> report = new HashMap<>();
                report.put("reason", pauseReason);
                PreloadReporter.reportPause(task, report);
                XLog.d("Preload-PreloadScheduler", " dispatchTasks 任务执行前被暂停: ", task.getName(), ", 原因: ", pauseReason);
                return; // 跳过执行，等待恢复
            }
        }

        final String taskName = task.getName();
        // Start point for costTotal, measured around the run call and its bookkeeping.
        long startTime = SystemClock.elapsedRealtime();
        String failReason = null;
        //统一管理任务执行前后的状态和生命周期
        try {
            // The task is registered before run so that pauseTask, pauseBlacklistedTasks and
            // pauseTasksByTechType can find it while it runs.
            runningTasks.put(taskName, task);
            XLog.d("Preload-PreloadScheduler", "任务开始执行 ", taskName);
            task.run(TaskContext.copyWith(triggerContext, task));
        } catch (Throwable e) {
            XLog.e("Preload-PreloadScheduler", " dispatchTasks 任务执行异常: ", taskName, e);
            //不终止整个分发流程
            failReason = e.getMessage();
        } finally {
            // Runs on every path after run, success or failure, so the name becomes eligible again
            // in filterTasks.
            runningTasks.remove(taskName);
            pausedTasks.remove(taskName);

            // The status is read after run. A task cancelled by its timeout configuration is
            // unregistered whatever its run mode is.
            StagedTask.TaskStatus status = task.getStatus();
            if (status == StagedTask.TaskStatus.CANCELED) {
                // 取消的任务直接移出队列
                removeFromTriggers(task);
                XLog.d("Preload-PreloadScheduler", " dispatchTasks 任务被取消，已从队列移除: ", taskName);

                // A cancel is reported only when the task gives a non-empty timeout reason. Any
                // other cancellation is visible only in the execution report.
                String cancelReason = task.getTimeoutReason();
                if (!TextUtils.isEmpty(cancelReason)) {
                    Map<String, String> cancelData = new HashMap<>();
                    cancelData.put("reason", cancelReason);
                    cancelData.put("executionTime", String.valueOf(task.getRunTime()));
                    cancelData.put("pauseTime", String.valueOf(task.getPauseTime()));
                    PreloadReporter.reportCancel(task, cancelData);
                    XLog.w("Preload-PreloadScheduler", " dispatchTasks 任务超时取消: ", cancelReason, taskName);
                }
            } else {
                // RUN_ONCE tasks are unregistered after one run. Other modes are reset so that the
                // next matching trigger can run them again.
                if (task.getRunMode() == StagedTask.RunMode.RUN_ONCE) {
                    removeFromTriggers(task);
                    XLog.d("Preload-PreloadScheduler", " dispatchTasks 任务执行完成 (RUN_ONCE)，已从队列移除: ", taskName);
                } else {
                    task.reset();
                    XLog.d("Preload-PreloadScheduler", " dispatchTasks 任务执行完成 (RUN_REPEATEDLY)，已重置状态: ", taskName);
                }

                //任务执行完成（或重置）后，清除未命中原因记录
                if (task instanceof ServiceBasedPreloadTask) {
                    ServiceBasedPreloadTask sbTask = (ServiceBasedPreloadTask) task;
                    // For warmup tasks, a finished or reset run clears the bundle's recorded
                    // not-hit reason.
                    if (sbTask.warmupApplied) {
                        UtilizationManager.getInstance().clearNotHitReason(sbTask.bundleName);
                    }
                }
            }

            // Each run that gets past the pause check ends in one execution report. A thrown
            // exception overrides the status, so a task that throws "boom" reports executionStatus
            // "fail" with failReason "boom".
            Map<String, String> extra = new HashMap<>();
            String reason = status.toString();
            if (failReason != null) {
                extra.put("failReason", failReason);
                reason = "fail";
            }
            extra.put("executionStatus", reason);
            extra.put("executionTime", String.valueOf(task.getRunTime()));
            extra.put("pauseTime", String.valueOf(task.getPauseTime()));
            if (!TextUtils.isEmpty(task.getTimeoutReason())) {
                extra.put("timeoutCancelReason", task.getTimeoutReason());
            }
            long totalCost = SystemClock.elapsedRealtime() - startTime;
            extra.put("costTotal", String.valueOf(totalCost));

            PreloadReporter.reportExecution(task, extra);
        }
    }

    /**
     * 根据任务类型选择对应的专用线程池
     *
     * @param serviceType 服务端类型
     * @return 对应的线程池
     */
    private ExecutorService selectExecutor(PreloadTask.TaskType serviceType) {
        // API prefetch and resource download each have their own single-thread pool, so tasks of
        // one type run one at a time in dispatch order.
        switch (serviceType) {
            case API_PREFETCH:
                return apiExecutor;
            case RESOURCE_DOWNLOAD:
                return resourceExecutor;
            default:
                // 默认使用通用线程池
                if (generalExecutor == null) {
                    // The general pool size comes from maxConcurrentTasks, or 2 when the config or
                    // its switches are missing. For example, maxConcurrentTasks 4 gives a
                    // four-thread pool. The size is fixed when the pool is created, and a later
                    // config change does not alter it.
                    generalExecutor = Jarvis.newFixedThreadPool("preload-general",
                            config != null && config.getFeatureSwitches() != null
                                    ? config.getFeatureSwitches().maxConcurrentTasks : 2);
                }
                return generalExecutor;
        }
    }

    /**
     * Runtime admission checks, applied on the scheduler thread in a fixed order. The first
     * failing check drops the task from this round but leaves it registered, so a later trigger
     * can admit it.
     */
    private List<StagedTask> filterTasks(List<StagedTask> tasks) {
        List<StagedTask> result = new ArrayList<>();
        for (StagedTask task : tasks) {
            try {
                final String taskName = task.getName();

                // 并发安全保护：如果任务已在运行中，跳过重复提交
                if (runningTasks.containsKey(taskName) || pendingTasks.containsKey(taskName)) {
                    XLog.d("Preload-PreloadScheduler", " filterTasks 任务已在运行/暂停/待执行中，跳过: ", taskName);
                    continue;
                }

                // Unlike submit, only a negative migration target drops the task here. Targets of
                // 0 or above continue to the checks that follow.
                if (!checkAuthorization(task)) {
                    if (PreloadDispatcher.getMigrationTarget(task) < 0) {
                        XLog.d("Preload-PreloadScheduler", " filterTasks 任务授权检查失败: ", taskName);
                        continue;
                    }
                }

                // 服务检查
                if (!checkService(task)) {
                    XLog.d("Preload-PreloadScheduler", " filterTasks 服务检查失败: ", taskName);
                    continue;
                }

                // 自定义事件
                if (!checkCustomEvent(task)) {
                    XLog.d("Preload-PreloadScheduler", " filterTasks 自定义事件检查失败: ", taskName);
                    continue;
                }

                // 环境筛选
                if (!checkConditions(task)) {
                    XLog.d("Preload-PreloadScheduler", " filterTasks 环境条件检查失败: ", taskName);
                    continue;
                }

                // 资源利用率准入
                if (!task.isSilent() && config != null && config.getFeatureSwitches() != null
                        && config.getFeatureSwitches().enableUtilizationCheck) {
                    if (!UtilizationManager.getInstance().checkUtilizationAdmission(task)) {
                        notifyTaskFailure(task, PreloadError.usageRateNotMet(taskName));
                        Map<String, String> cancelData = new HashMap<>();
                        cancelData.put("reason", "utilization_not_admitted");
                        PreloadReporter.reportCancel(task, cancelData);
                        XLog.d("Preload-PreloadScheduler", "预加载使用率检查失败: ", taskName);
                        continue;
                    }
                }

                result.add(task);
            } catch (Exception e) {
                XLog.e("Preload-PreloadScheduler", " filterTasks 过滤任务异常: ", task.getName(), e);
            }
        }
        return result;
    }

    private void sortByPriority(List<StagedTask> tasks) {
        // Collections.sort is stable, so silent tasks move to the front while all other tasks keep
        // their matching order.
        Collections.sort(tasks, (a, b) -> comparePriority(a, b));
    }

    /**
     * Returns -1 when only a is silent and 1 when only b is silent. Every other pair compares
     * equal.
     */
    private static int comparePriority(StagedTask a, StagedTask b) {
        if (a.isSilent() != b.isSilent()) {
            return a.isSilent() ? -1 : 1;
        }
        return 0;
    }

    /**
     * The first source that knows the task decides. The order is remote_config, then a null
     * config, then config-driven tasks by exact id, then native tasks, then JS rules by task name
     * and params. A name that none of them knows is denied.
     */
    private boolean checkAuthorization(StagedTask task) {
        //远程配置任务不需要本地授权检查
        if (task.getParams() != null && "remote_config".equals(task.getParams().get("taskFrom"))) {
            return true;
        }

        if (config == null) {
            return true;
        }

        for (PreloadConfig.Task jsonTask : config.configDrivenTasks) {
            if (task.getName().equals(jsonTask.taskId)) {
                return jsonTask.enabled;
            }
        }

        PreloadConfig.Task nativeTask = config.findNativeTask(task.getName());
        if (nativeTask != null) {
            return nativeTask.enabled;
        }

        PreloadConfig.Task jsTask = config.findJsRule(task.getTaskName(), task.getParams());
        if (jsTask != null) {
            return jsTask.enabled;
        }

        return false;
    }

    /**
     * 检查任务所属的服务是否已启用
     */
    private boolean checkService(StagedTask task) {
        // A null config or an empty task name counts as enabled.
        if (config == null || TextUtils.isEmpty(task.getTaskName())) {
            return true;
        }
        return config.isServiceEnabled(task.getTaskName());
    }

    /**
     * 检查自定义事件是否已启用
     * @param task 要检查的任务
     * @return 如果检查通过，返回 true；否则返回 false
     */
    private boolean checkCustomEvent(StagedTask task) {
        // Repeats the trigger-time whitelist check against the task's own "name" param, so an
        // event disabled after submission stops its tasks.
        if (task.getTrigger().getType() != Trigger.TriggerType.CUSTOM) {
            return true;
        }

        if (config == null) {
            return true;
        }

        String eventName = (String) task.getTrigger().getParams().get("name");
        return config.isCustomEventEnabled(eventName);
    }

    /**
     * 检查静态条件（版本、地理位置、用户实验等）
     * 这些条件在任务提交时检查，不合格直接丢弃
     *
     * @param task 要检查的任务
     * @return 如果检查通过，返回 true；否则返回 false
     */
    private boolean checkStaticConditions(StagedTask task) {
        // Once setEnabled has stored a result, it is returned as is. The version, city and AB
        // conditions are therefore evaluated at most once per task object.
        Boolean enabled = task.isEnabled();
        if (enabled != null) {
            return enabled;
        }
        // Each device and geo check runs only while pass is still true. The AB check runs
        // regardless, but it can only clear pass, so the result is the same.
        boolean pass = true;
        ConditionConfig appInfo = task.getAppInfo();

        if (appInfo != null) {

            //检查设备信息条件（静态部分）
            if (appInfo.getDevice() != null) {
                ConditionConfig.DeviceCondition device = appInfo.getDevice();

                // 检查设备分级
                if (!CollectionUtils.isEmpty(device.getDeviceLevel())) {
                    // The device level is compared as the lower-case name of
                    // PreloadRuntime.metricsEnv against the configured list.
                    if (!device.getDeviceLevel().contains(PreloadRuntime.metricsEnv.name().toLowerCase(Locale.ROOT))) {
                        XLog.d("Preload-PreloadScheduler", " checkStaticConditions 设备分级检查失败: ", task.getName(),
                                ", 要求: ", device.getDeviceLevel(), ", 当前: ", PreloadRuntime.metricsEnv.name().toLowerCase());
                        pass = false;
                    }
                }

                // 检查操作系统
                if (pass && !TextUtils.isEmpty(device.getOs())) {
                    // The OS condition passes only for "Android", compared case-insensitively.
                    if (!device.getOs().equalsIgnoreCase("Android")) {
                        XLog.d("Preload-PreloadScheduler", " checkStaticConditions 操作系统检查失败: ", task.getName(),
                                ", 要求: ", device.getOs(), ", 当前: ", "Android");
                        pass = false;
                    }
                }

                // 检查系统版本
                if (pass && device.getOsVersion() != null) {
                    if (!device.getOsVersion().isInRange(PreloadRuntime.osVersion)) {
                        XLog.d("Preload-PreloadScheduler", " checkStaticConditions 系统版本检查失败: ", task.getName(),
                                ", 要求范围: min=", device.getOsVersion().getMinVersion(), ", max=", device.getOsVersion().getMaxVersion(), ", 当前: ",
                                PreloadRuntime.osVersion);
                        pass = false;
                    }
                }

                // 检查应用版本
                if (pass && device.getAppVersion() != null) {
                    if (!device.getAppVersion().isInRange(PreloadRuntime.appVersion)) {
                        XLog.d("Preload-PreloadScheduler", " checkStaticConditions 应用版本检查失败: ", task.getName(),
                                ", 要求范围: min=", device.getAppVersion().getMinVersion(), ", max=", device.getAppVersion().getMaxVersion(), ", 当前: ",
                                PreloadRuntime.appVersion);
                        pass = false;
                    }
                }
            }

            //检查地理位置条件
            if (pass && appInfo.getGeo() != null) {
                ConditionConfig.GeoCondition geo = appInfo.getGeo();

                // 检查 cityId
                if (geo.getCities() != null && !geo.getCities().isEmpty()) {
                    // Only a non-empty city list restricts the task, and it must then contain the
                    // current cityId.
                    if (!geo.getCities().contains(PreloadRuntime.cityId)) {
                        XLog.d("Preload-PreloadScheduler", " checkStaticConditions 城市检查失败: ", task.getName(),
                                ", 要求: ", geo.getCities(), ", 当前: ", PreloadRuntime.cityId);
                        pass = false;
                    }
                }
            }

            //用户信息条件（仅检查 AB 实验等静态条件）
            if (appInfo.getUser() != null) {
                ConditionConfig.UserCondition userCondition = appInfo.getUser();
                // 检查 AB 实验策略
                if (userCondition.getAbGroup() != null) {
                    ConditionConfig.AbGroup abGroup = userCondition.getAbGroup();
                    // An empty experiment key disables the check. Otherwise the current AB value
                    // for that key must be one of the strategy keys.
                    if (!TextUtils.isEmpty(abGroup.getExpKey())) {
                        if (!abGroup.getStrategyKeys().contains(PreloadRuntime.getAbTestValue(abGroup.getExpKey()))) {
                            XLog.d("Preload-PreloadScheduler", " checkConditions AB实验检查失败: ", task.getName(),
                                    ", 实验Key: ", abGroup.getExpKey(),
                                    ", 要求策略: ", abGroup.getStrategyKeys(),
                                    ", 当前策略: ", PreloadRuntime.getAbTestValue(abGroup.getExpKey()));
                            pass = false;
                        }
                    }
                }
            }
        }


        // Caches the outcome on the task, which is what the first check in this method reads.
        task.setEnabled(pass);

        return pass;
    }

    /**
     * 检查环境筛选条件
     * 这些条件动态变化，每次触发时重新评估
     *
     * @param task 要检查的任务
     * @return 如果检查通过，返回 true；否则返回 false
     */
    boolean checkConditions(StagedTask task) {
        // Dynamic conditions, evaluated again by filterTasks on every trigger. The method returns
        // false at the first failing group: load level, then date, then time of day.
        ConditionConfig appInfo = task.getAppInfo();

        if (appInfo == null) {
            return true;
        }

        // 检查设备信息条件（动态部分）
        if (appInfo.getDevice() != null) {
            ConditionConfig.DeviceCondition device = appInfo.getDevice();

            // 检查系统负载
            if (device.getLoadLevel() != null && !device.getLoadLevel().isEmpty()) {
                // A load level of "NONE" skips the check. Otherwise the lower-cased level must be
                // listed. For example, current "HIGH" against ["low","medium"] fails.
                if (!"NONE".equals(PreloadRuntime.getLoadLevel())) {
                    if (!device.getLoadLevel().contains(PreloadRuntime.getLoadLevel().toLowerCase(Locale.ROOT))) {
                        XLog.d("Preload-PreloadScheduler", " checkConditions 系统负载检查失败: ", task.getName(),
                                ", 要求: ", device.getLoadLevel(), ", 当前: ", PreloadRuntime.getLoadLevel().toLowerCase());
                        return false;
                    }
                }
            }
        }

        //检查时间范围条件（动态判断）
        if (appInfo.getDateRange() != null) {
            ConditionConfig.DateRangeCondition dateRange = appInfo.getDateRange();
            // The three date forms are alternatives. A day range, a day of the month or a day of
            // the week each suffices, and later forms are checked only if no earlier one matched.
            Date currentDate = PreloadRuntime.currentDate();
            //使用本地时区的日历
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);

            //检查日期范围
            boolean dateRangeMatch = false;
            // Both bounds are needed and both are inclusive. When begin and end are the same day
            // and that day is today, today's midnight is neither before nor after it, so the range
            // matches.
            if (!TextUtils.isEmpty(dateRange.getBegin()) && !TextUtils.isEmpty(dateRange.getEnd())) {
                try {
                    //使用ThreadLocal复用SimpleDateFormat
                    SimpleDateFormat sdf = dateFormat.get();
                    Date beginDate = sdf.parse(dateRange.getBegin());
                    Date endDate = sdf.parse(dateRange.getEnd());

                    //将当前时间调整为00:00:00
                    long dayStartTime = PreloadRuntime.getDayStartMillis(currentDate.getTime());
                    Date dayStartDate = new Date(dayStartTime);

                    if (!dayStartDate.before(beginDate) && !dayStartDate.after(endDate)) {
                        dateRangeMatch = true;
                        XLog.d("Preload-PreloadScheduler", " checkConditions 日期范围检查通过: ", task.getName(),
                                ", 配置范围: ", dateRange.getBegin(), " - ", dateRange.getEnd(),
                                ", 当前日期: ", sdf.format(dayStartDate));
                    }
                } catch (Exception e) {
                    // A bound that cannot be parsed leaves dateRangeMatch false, but
                    // hasDateCondition is still true, so the other forms can still admit the task.
                    XLog.e("Preload-PreloadScheduler", "checkConditions: Error parsing dateRange", e);
                }
            }

            //检查"每月某天"
            boolean monthDayMatch = false;
            if (!dateRangeMatch && !CollectionUtils.isEmpty(dateRange.getDaysOfMonth())) {
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                for (Integer day : dateRange.getDaysOfMonth()) {
                    // Positive entries are days of the month. Zero entries are ignored.
                    if (day > 0) {
                        //正数：表示每月第几号
                        if (day == currentDay) {
                            monthDayMatch = true;
                            XLog.d("Preload-PreloadScheduler", " checkConditions 每月某天检查通过: ", task.getName(),
                                    ", 配置: ", dateRange.getDaysOfMonth(), ", 当前: ", currentDay, "号");
                            break;
                        }
                    } else if (day < 0) {
                        //负数：倒数第几天，-1表示月末最后1天，-2表示月末倒数第2天
                        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                        int targetDay = maxDay + day + 1; //day是负数，如-1代表maxDay+1-1=maxDay
                        if (targetDay == currentDay) {
                            monthDayMatch = true;
                            XLog.d("Preload-PreloadScheduler", " checkConditions 每月倒数某天检查通过: ", task.getName(),
                                    ", 配置: ", day, " (倒数第", Math.abs(day), "天)",
                                    ", 当前: ", currentDay, "号 (月末倒数第", (maxDay - currentDay + 1), "天)");
                            break;
                        }
                    }
                }
            }

            //检查"每周某天"
            boolean weekDayMatch = false;
            if (!dateRangeMatch && !monthDayMatch && !CollectionUtils.isEmpty(dateRange.getDaysOfWeek())) {
                int currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
                //转换：Calendar.SUNDAY=1, MONDAY=2...SATURDAY=7
                //配置：1-7表示周一到周日
                int configDay = currentWeekDay == Calendar.SUNDAY ? 7 : currentWeekDay - 1;
                if (dateRange.getDaysOfWeek().contains(configDay)) {
                    weekDayMatch = true;
                    XLog.d("Preload-PreloadScheduler", " checkConditions 每周某天检查通过: ", task.getName(),
                            ", 配置: ", dateRange.getDaysOfWeek(), ", 当前: ", configDay);
                }
            }

            //只有配置了相应的条件，才需要检查；否则默认通过
            boolean hasDateCondition = (!TextUtils.isEmpty(dateRange.getBegin()) && !TextUtils.isEmpty(dateRange.getEnd()))
                    || !CollectionUtils.isEmpty(dateRange.getDaysOfMonth())
                    || !CollectionUtils.isEmpty(dateRange.getDaysOfWeek());

            // When none of the three forms is configured, the date group passes.
            if (hasDateCondition) {
                //任一条件匹配即可（OR逻辑）
                if (!dateRangeMatch && !monthDayMatch && !weekDayMatch) {
                    XLog.d("Preload-PreloadScheduler", " checkConditions 日期条件检查失败: ", task.getName(),
                            ", 日期范围: ", dateRange.getBegin(), "-", dateRange.getEnd(),
                            ", 每月某天: ", dateRange.getDaysOfMonth(),
                            ", 每周某天: ", dateRange.getDaysOfWeek(),
                            ", 当前时间: ", currentDate);
                    return false;
                }
            } else {
                XLog.d("Preload-PreloadScheduler", " checkConditions 无日期条件配置，默认通过: ", task.getName());
            }
        }

        //检查时间感知条件（动态判断）
        if (appInfo.getTime() != null) {
            ConditionConfig.TimeCondition time = appInfo.getTime();
            // Time ranges are local "H:mm-H:mm" strings, compared as minutes since midnight with
            // both ends inclusive.
            if (time.getTimeRanges() != null && !time.getTimeRanges().isEmpty()) {
                Date currentDate = PreloadRuntime.currentDate();

                //使用本地时区的日历
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);

                //当前时间的小时和分钟
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // For example, 14:05 becomes 14 * 60 + 5 = 845.
                int currentMinutes = hour * 60 + minute; //转换为从 0:00 开始的分钟数

                boolean timeMatch = false;
                //检查当前时间是否在任一时间范围内（OR逻辑）
                for (String range : time.getTimeRanges()) {
                    try {
                        // An entry that does not split into exactly two parts on "-" is skipped,
                        // and the remaining ranges are still checked.
                        String[] parts = range.split("-");
                        if (parts.length != 2) {
                            continue;
                        }

                        //开始时间：解析为分钟数
                        String[] beginParts = parts[0].split(":");
                        int beginMinutes = Integer.parseInt(beginParts[0]) * 60 + Integer.parseInt(beginParts[1]);

                        //结束时间：解析为分钟数
                        String[] endParts = parts[1].split(":");
                        int endMinutes = Integer.parseInt(endParts[0]) * 60 + Integer.parseInt(endParts[1]);

                        //检查当前时间是否在范围内
                        if (currentMinutes >= beginMinutes && currentMinutes <= endMinutes) {
                            timeMatch = true;
                            break; //一个范围匹配即可
                        }
                    } catch (Exception e) {
                        // A malformed entry rejects the whole task. For example, "9-10" has no
                        // ":", so reading beginParts[1] throws and the method returns false.
                        XLog.e("Preload-PreloadScheduler", "checkConditions: Error parsing timeRanges", e);
                        return false;
                    }
                }

                if (!timeMatch) {
                    XLog.d("Preload-PreloadScheduler", " checkConditions 时间范围检查失败: ", task.getName(),
                            ", 要求时间范围: ", time.getTimeRanges(),
                            ", 当前时间: ", hour, ":", minute);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A task pattern of "*" matches any non-empty page. Otherwise UrlMatcher compares the reported
     * page, parsed as a URI, with the pattern.
     */
    public boolean matchesPageIdle(Map<String, Object> params, String pageName) {
        if (params == null) return false;
        String url = (String) params.get("page");
        if (TextUtils.isEmpty(url)) return false;
        if (TextUtils.isEmpty(pageName)) return false;
        if (TextUtils.equals("*", url)) return true;
        return UrlMatcher.matchUrl(Uri.parse(pageName), url);
    }

    /**
     * Only running, non-silent tasks can be paused. The name is added to pausedTasks only after
     * task.pauseTask returns without throwing.
     */
    public boolean pauseTask(String taskName, String reason) {
        StagedTask task = runningTasks.get(taskName);
        if (task == null || task.isSilent()) {
            XLog.d("Preload-PreloadScheduler", " pauseTask 任务不在运行中或者是强制执行任务 ", taskName);
            return false;
        }

        try {
            task.pauseTask(); // 调用任务的暂停方法
            pausedTasks.add(taskName);
            XLog.d("Preload-PreloadScheduler", " pauseTask 任务暂停成功: ", taskName,
                    ", 原因: ", reason,
                    ", 累积执行时间: ", task.getRunTime(), "ms");
            Map<String, String> extra = new HashMap<>();
            extra.put("reason", reason);
            PreloadReporter.reportPause(task, extra);
            return true;
        } catch (Exception e) {
            XLog.e("Preload-PreloadScheduler", " pauseTask 暂停任务异常: ", taskName, e);
            return false;
        }
    }

    /**
     * 暂停所有被黑名单禁用的正在运行的任务（运行时方案）
     */
    public void pauseBlacklistedTasks() {
        // Pauses running, non-silent tasks whose task name is blacklisted for the page last
        // recorded by PreloadIdleMonitor.
        for (StagedTask task : runningTasks.values()) {
            if (!task.isSilent() && StagedTask.TaskStatus.RUNNING == task.getStatus() && isPageBlacklisted(task)) {
                String taskName = task.getName();
                if (pauseTask(taskName, "page_blacklist")) {
                    XLog.d("Preload-PreloadScheduler", "页面预加载任务黑名单，暂停任务", taskName);
                }
            }
        }
    }

    /**
     * Pauses running tasks that belong to other tech stacks when a page loads. Silent tasks, tasks
     * not in RUNNING and route tasks are never touched.
     */
    public void pauseTasksByTechType(String currentTechType, String currentBundleName) {
        if (TextUtils.isEmpty(currentTechType)) {
            return;
        }
        XLog.d("Preload-PreloadScheduler", " pauseTasksByTechType 暂停其他技术栈任务, 当前技术栈: ", currentTechType);
        int pauseCount = 0;
        for (StagedTask task : runningTasks.values()) {
            //不是强制执行的任务、任务本身是正在运行的、不包括路由任务
            if (task.isSilent() || StagedTask.TaskStatus.RUNNING != task.getStatus()
                    || Trigger.TriggerType.ROUTE_OPEN == task.getTrigger().getType()) {
                //跳过，不暂停
            } else {//当前 Bundle 的预热任务不暂停
                // A warmup task for the bundle now being opened keeps running.
                if (!TextUtils.isEmpty(currentBundleName) && task instanceof ServiceBasedPreloadTask
                        && ((ServiceBasedPreloadTask) task).warmupApplied) {
                    String bundleName = ((ServiceBasedPreloadTask) task).bundleName;
                    if (currentBundleName.equals(bundleName)) {
                        continue;
                    }
                }

                String taskTechType = null;
                if (task.getParams() != null) {
                    taskTechType = (String) task.getParams().get("techType");
                }
                // A task without a techType is always paused. A task with one is paused unless the
                // current value is "*" or contains it as a substring. For example, current "ab"
                // keeps a task of type "b" running.
                if (!TextUtils.isEmpty(taskTechType)) {
                    if (!"*".equals(currentTechType) && !currentTechType.contains(taskTechType)) {
                        if (pauseTask(task.getName(), "page_load")) {
                            pauseCount++;
                        }
                    }
                } else {
                    if (pauseTask(task.getName(), "page_load")) {
                        pauseCount++;
                    }
                }
            }
        }
        XLog.d("Preload-PreloadScheduler", " pauseTasksByTechType 暂停数量: ", pauseCount);
    }

    // 统一的恢复任务方法
    public boolean resumeTask(String taskName, String reason) {
        // Resumes only tasks that are both running and in pausedTasks. If task.resume throws, the
        // name stays in pausedTasks.
        StagedTask task = runningTasks.get(taskName);
        if (task != null && pausedTasks.contains(taskName)) {

            // 离开黑名单页面时，不恢复被黑名单禁用的任务
            if (isPageBlacklisted(task)) {
                return false;
            }

            try {
                task.resume(); // 调用任务的恢复方法
                pausedTasks.remove(taskName);
                XLog.d("Preload-PreloadScheduler", " resumeTask 任务恢复成功: ", taskName,
                        ", 原因: ", reason,
                        ", 累积执行时间: ", task.getRunTime(), "ms",
                        ", 累积暂停时间: ", task.getPauseTime(), "ms");
                Map<String, String> extra = new HashMap<>();
                extra.put("reason", reason);
                extra.put("pauseTime", String.valueOf(task.getPauseTime()));
                PreloadReporter.reportResume(task, extra);
                return true;
            } catch (Exception e) {
                XLog.e("Preload-PreloadScheduler", " resumeTask 恢复任务异常: ", taskName, e);
                return false;
            }
        }
        XLog.d("Preload-PreloadScheduler", " resumeTask 任务不存在或未暂停: ", taskName);
        return false;
    }

    /**
     * 离开页面时恢复所有被暂停的任务（包括运行中暂停的任务和待执行队列中的任务）
     *
     * @param reason 恢复原因
     */
    public void resumeAllTasks(String reason) {
        XLog.d("Preload-PreloadScheduler", " resumeAllTasks 开始恢复所有暂停任务, 原因: ", reason);

        // 1. 恢复运行中被暂停的任务
        List<String> pausedTaskNames = new ArrayList<>(pausedTasks);
        int resumedRunningCount = 0;
        for (String taskName : pausedTaskNames) {
            if (resumeTask(taskName, reason)) {
                resumedRunningCount++;
            }
        }

        // 2. 恢复待执行队列中的任务
        List<PendingTask> pendingList = new ArrayList<>(pendingTasks.values());
        int resumedPendingCount = 0;
        for (PendingTask pendingTask : pendingList) {
            if (resumePendingTask(pendingTask, reason)) {
                resumedPendingCount++;
            }
        }
        XLog.d("Preload-PreloadScheduler", " resumeAllTasks 恢复任务完成, 运行中任务: ", resumedRunningCount,
                ", 待执行任务: ", resumedPendingCount);
    }

    /**
     * Order matters. A timed-out entry is cancelled rather than resumed, and a blacklisted one
     * stays pending. Only the thread whose remove succeeds re-registers and dispatches the task.
     */
    private boolean resumePendingTask(PendingTask pending, String reason) {
        final String taskName = pending.task.getName();

        // 1. 检查超时
        if (isPendingTimeout(pending)) {
            handleTimeoutPendingTask(pending);
            return false;
        }

        // 2. 检查黑名单
        if (isPageBlacklisted(pending.task)) {
            return false;
        }

        // 3. 从待执行队列移除
        PendingTask removed = pendingTasks.remove(taskName);
        // Null means another thread already resumed the entry or cancelled it on timeout.
        if (removed == null) {
            return false; // 已被移除
        }

        // 4. 检查是否已运行
        if (runningTasks.containsKey(taskName)) {
            return false; // 已在运行
        }

        // 5. 恢复执行
        runningTasks.put(taskName, removed.task);
        long pauseDurationMs = removed.getPauseDuration();
        XLog.d("Preload-PreloadScheduler", " resumePendingTask 恢复待执行任务: ", taskName,
                ", 原因: ", reason,
                ", 暂停时长: ", pauseDurationMs, "ms");

        schedulerExecutor.execute(() -> dispatchPendingTask(removed, reason));

        Map<String, String> extra = new HashMap<>();
        extra.put("reason", reason);
        extra.put("pauseTime", String.valueOf(pauseDurationMs));
        PreloadReporter.reportResume(removed.task, extra);
        return true;
    }

    /**
     * Only "current_page_allow" skips the pause check. With any other reason, runTask evaluates
     * the pause reason again and may park the task once more.
     */
    private void dispatchPendingTask(PendingTask removed, String reason) {
        dispatchTasks(
                Collections.singletonList(removed.task),
                removed.request,
                !"current_page_allow".equals(reason)
        );
    }

    /**
     * On entering a page, resumes paused running tasks and pending tasks that belong to it, both
     * with reason "current_page_allow".
     */
    public void onPageEnter(@NonNull String currentTechType, String currentBundleName) {
        // 1. 检查运行中但暂停的任务
        List<String> pausedTaskNames = new ArrayList<>(pausedTasks);
        for (String taskName : pausedTaskNames) {
            StagedTask task = runningTasks.get(taskName);
            if (task != null && matchesCurrentPage(task, currentTechType, currentBundleName)) {
                resumeTask(taskName, "current_page_allow");
            }
        }

        // 2. 检查待执行队列中的任务
        List<PendingTask> pendingList = new ArrayList<>(pendingTasks.values());
        for (PendingTask pendingTask : pendingList) {
            if (matchesCurrentPage(pendingTask.task, currentTechType, currentBundleName)) {
                resumePendingTask(pendingTask, "current_page_allow");
            }
        }
    }

    /**
     * A warmup task whose bundle equals the current bundle matches. Any other
     * ServiceBasedPreloadTask never matches. Other tasks match when the current tech type contains
     * their techType. Tasks with null params never match.
     */
    private boolean matchesCurrentPage(StagedTask task, String currentTechType, String currentBundleName) {
        Map<String, Object> params = task.getParams();
        if (params == null) {
            return false;
        }

        if (!TextUtils.isEmpty(currentBundleName) && task instanceof ServiceBasedPreloadTask && ((ServiceBasedPreloadTask) task).warmupApplied) {
            ServiceBasedPreloadTask sTask = (ServiceBasedPreloadTask) task;
            if (currentBundleName.equals(sTask.bundleName)) {
                return true;
            }
        }

        if (!(task instanceof ServiceBasedPreloadTask)) {
            String taskTechType = (String) task.getParams().get("techType");
            // 有techType时，检查当前技术栈是否包含taskTechType
            if (!TextUtils.isEmpty(taskTechType)) {
                if (currentTechType.contains(taskTechType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 暂停任务（添加到待执行队列）
     * 防止重复暂停。
     */
    private void pendTask(StagedTask task, TaskContext request, String reason) {
        // Parks a task that runTask decided not to start yet, keeping its trigger context for a
        // later redispatch.
        String taskName = task.getName();

        // 防止重复暂停
        if (pendingTasks.containsKey(taskName)) {
            return;
        }

        PendingTask pending = new PendingTask(task, request, reason);
        pendingTasks.put(taskName, pending);
        // Removing the task from runningTasks turns it into a pending entry only, so pauseTask and
        // resumeTask no longer see it.
        runningTasks.remove(taskName);

        // 设置超时检查
        PreloadConfig.FeatureSwitches switches = config.getFeatureSwitches();
        // The timeout check runs one second after the configured timeout. With taskPauseTimeout
        // 5000 it fires after 6000 ms, when isPauseTimeout sees a duration of 5000 or more. An
        // entry resumed earlier is no longer in the map, so the check does nothing.
        if (switches != null && switches.cancelOnPauseTimeout && switches.taskPauseTimeout > 0) {
            checkScheduler.schedule(() ->
                            checkPendingTimeout(pending),
                    switches.taskPauseTimeout + 1000L, // 稍微延后一点检查
                    TimeUnit.MILLISECONDS);
        }
    }

    /**
     * False when the switches are missing or pause cancellation is off. A non-positive timeout
     * never expires.
     */
    private boolean isPendingTimeout(PendingTask pending) {
        if (config == null || config.getFeatureSwitches() == null) return false;
        PreloadConfig.FeatureSwitches switches = config.getFeatureSwitches();
        if (!switches.cancelOnPauseTimeout) return false; // 超时开关未启用
        return pending.isPauseTimeout(switches.taskPauseTimeout); // 超时配置
    }

    private void checkPendingTimeout(PendingTask pending) {
        if (isPendingTimeout(pending)) {
            handleTimeoutPendingTask(pending);
        }
    }

    /**
     * 处理待执行任务超时
     */
    private void handleTimeoutPendingTask(PendingTask pending) {
        String taskName = pending.task.getName();

        /*
         * 处理待执行任务超时 (Timeout from Pending Queue)
         * 确定性: 仅当当前线程(尝试超时的线程)能够原子地
         * 从队列中移除该任务时, 才执行后续逻辑.
         * 如果 remove 返回 false, 说明任务已被恢复(resume)或已被其他线程超时处理.
         */
        if (!((ConcurrentHashMap<String, PendingTask>) pendingTasks).remove(taskName, pending)) {
            return;
        }

        XLog.w("Preload-PreloadScheduler", " handleTimeoutPendingTask 任务暂停超时: ", taskName,
                ", 暂停时长: ", pending.getPauseDuration(), "ms",
                ", 暂停原因: ", pending.pauseReason);

        Map<String, String> extra = new HashMap<>();
        extra.put("reason", "pause_timeout");
        extra.put("pauseTime", String.valueOf(pending.getPauseDuration()));
        extra.put("pauseReason", pending.pauseReason);
        PreloadReporter.reportCancel(pending.task, extra);

        //未命中原因记录
        if (pending.task instanceof ServiceBasedPreloadTask && ((ServiceBasedPreloadTask)pending.task).warmupApplied) {
            ServiceBasedPreloadTask sTask = (ServiceBasedPreloadTask)pending.task;
            Map<String, Object> reasonData = new HashMap<>();
            reasonData.put("pauseTime", String.valueOf(pending.getPauseDuration()));
            reasonData.put("pauseReason", pending.pauseReason);
            UtilizationManager.getInstance().recordNotAdmitted(sTask.bundleName, "task_canceled_pause_timeout", reasonData);
        }
    }

    private boolean isPageBlacklisted(StagedTask task) {
        // Without a config or a recorded last page, nothing is considered blacklisted.
        if (config == null || TextUtils.isEmpty(PreloadIdleMonitor.lastPage) || task == null) {
            return false;
        }
        return config.isPageBlacklisted(PreloadIdleMonitor.lastPage, task.getName());
    }

    /**
     * Returns the first pause reason that applies, or null when the task may run now.
     */
    private String getPauseReason(StagedTask task) {
        //不暂停静默任务，路由跳转就是预加载目标页
        if (task.isSilent() || (task.getTrigger() != null && task.getTrigger().getType() == Trigger.TriggerType.ROUTE_OPEN)) {
            return null;
        }
        // 检查页面黑名单
        if (isPageBlacklisted(task)) {
            return "page_blacklist";
        }

        // 检查全局暂停开关
        if (config == null || config.getFeatureSwitches() == null) {
            return null;
        }
        PreloadConfig.FeatureSwitches switches = config.getFeatureSwitches();
        if (switches.pauseOnHighLoad) {
            // High load pauses a task only while the last page is not "background".
            if (!"background".equals(PreloadIdleMonitor.lastPage)) {
                if ("HIGH".equals(PreloadRuntime.getLoadLevel())) {
                    return "high_load";
                }
            }
        }
        if (switches.pauseOnPageLoad) {
            // The page-load switch pauses tasks until PreloadIdleMonitor reports idle.
            if (!PreloadIdleMonitor.idle) {
                return "page_load";
            }
        }
        return null;
    }

    /**
     * Explains why a bundle's warmup was not ready. A pending entry takes priority and produces
     * values such as "task_paused_page_load". A running entry produces "task_paused" or
     * "task_running". Null means neither holds the bundle.
     */
    public Map<String, Object> getNotHitReason(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        // 1. 检查待执行队列中是否有该 Bundle 的任务
        for (PendingTask pending : pendingTasks.values()) {
            if (pending.task instanceof ServiceBasedPreloadTask) {
                ServiceBasedPreloadTask sTask = (ServiceBasedPreloadTask) pending.task;
                if (sTask.warmupApplied && bundleName.equals(sTask.bundleName)) {
                    Map<String, Object> reason = new HashMap<>();
                    reason.put("preload_not_hit_reason", "task_paused_" + pending.pauseReason);
                    reason.put("pauseTime", String.valueOf(pending.getPauseDuration()));
                    return reason;
                }
            }
        }

        // 2. 检查运行中或已暂停的任务
        for (StagedTask task : runningTasks.values()) {
            if (task instanceof ServiceBasedPreloadTask) {
                ServiceBasedPreloadTask sTask = (ServiceBasedPreloadTask) task;
                if (sTask.warmupApplied && bundleName.equals(sTask.bundleName)) {
                    Map<String, Object> reason = new HashMap<>();
                    if (task.getStatus() == StagedTask.TaskStatus.PAUSED) {
                        reason.put("preload_not_hit_reason", "task_paused");
                    } else {
                        reason.put("preload_not_hit_reason", "task_running");
                    }
                    reason.put("executionTime", String.valueOf(task.getRunTime()));
                    return reason;
                }
            }
        }

        return null;
    }

    private boolean matchRouteUrl(Map<String, Object> taskTriggerParams, Map<String, Object> eventParams) {
        if (taskTriggerParams == null) {
            return false;
        }

        String expectedUrl = (String) taskTriggerParams.get("url");
        String currentUrl = (String) eventParams.get("trigger_url");

        if (TextUtils.isEmpty(expectedUrl) || TextUtils.isEmpty(currentUrl)) {
            return false;
        }

        // Matches the opened URL against the task's "url" pattern, with the path-mode flag set to
        // true.
        return UrlMatcher.matchUrlWithPathMode(Uri.parse(currentUrl), expectedUrl, true);
    }

    private boolean matchCustomEvent(Map<String, Object> taskTriggerParams, Map<String, Object> eventParams) {
        if (taskTriggerParams == null) {
            return false;
        }

        String expectedEventName = (String) taskTriggerParams.get("name");
        String currentEventName = (String) eventParams.get("trigger_event_name");

        // Custom tasks match only when their "name" equals the fired event name exactly. An empty
        // configured name never matches.
        return !TextUtils.isEmpty(expectedEventName) && expectedEventName.equals(currentEventName);
    }

    private void applyTimeoutConfig(StagedTask task) {
        if (config == null || config.getFeatureSwitches() == null) return;
        PreloadConfig.FeatureSwitches switches = config.getFeatureSwitches();
        // Timeouts are set only when at least one cancel switch is on. Otherwise the task keeps
        // the timeouts it already had.
        if (switches.cancelOnExecutionTimeout || switches.cancelOnPauseTimeout) {
            task.setTimeouts(new StagedTask.TimeoutConfig(
                    switches.cancelOnExecutionTimeout,
                    switches.cancelOnPauseTimeout,
                    switches.taskExecutionTimeout,
                    switches.taskPauseTimeout
            ));
        }
    }

    private void notifyTaskFailure(StagedTask task, PreloadError error) {
        if (task == null || task.getListener() == null) {
            return;
        }
        // Exceptions from the listener are caught and logged, so a failing callback cannot break
        // submit or filterTasks.
        try {
            task.getListener().onError(error.getErrorCode(), error.getErrorMessage(), error.getThrowable());
        } catch (Exception e) {
            XLog.e("Preload-PreloadScheduler", " notifyTaskFailure 回调异常: ", e);
        }
    }

    /**
     * 从triggerTasks Map中移除任务
     *
     * @param task 要移除的任务
     * @return 是否删除成功
     */
    private boolean removeFromTriggers(StagedTask task) {
        // Unregisters a task only if the same instance is still stored under its name. Otherwise a
        // newer submission with that name could be removed by an old run finishing.
        if (task == null || task.getTrigger() == null) {
            return false;
        }

        Trigger.TriggerType triggerType = task.getTrigger().getType();
        String taskName = task.getName();

        // IMMEDIATE 任务不在触发队列中，无需移除
        if (triggerType == Trigger.TriggerType.IMMEDIATE) {
            // IMMEDIATE tasks were never registered, so there is nothing to remove and the call
            // counts as success.
            return true;
        }

        // 自定义事件任务需要从 customEventTasks 中移除
        if (triggerType == Trigger.TriggerType.CUSTOM) {
            String eventName = (String) task.getTrigger().getParams().get("name");
            if (TextUtils.isEmpty(eventName)) {
                return false;
            }

            Map<String, StagedTask> tasks = customEventTasks.get(eventName);
            if (tasks != null) {
                synchronized (tasks) {
                    if (tasks.get(taskName) == task) {
                        tasks.remove(taskName);
                        return true;
                    }
                }
            }
            return false;
        }

        // 其他触发类型从 triggerTasks 中移除
        Map<String, StagedTask> taskMap = triggerTasks.get(triggerType);
        if (taskMap == null) {
            return false;
        }

        synchronized (taskMap) {
            if (taskMap.get(taskName) == task) {
                taskMap.remove(taskName);
                return true;
            }
        }
        return false;
    }

    /**
     * Initialised on first access by getInstance, which makes the singleton lazy without explicit
     * locking.
     */
    private static class SingletonHolder {
        static final PreloadScheduler INSTANCE = new PreloadScheduler();
    }

    /**
     * A parked task, its original TaskContext and the reason it was parked. Pause time is measured
     * on the wall clock from construction.
     */
    private static class PendingTask {
        StagedTask task;
        TaskContext request;
        String pauseReason;
        long pauseStartTime;

        PendingTask(StagedTask task, TaskContext request, String reason) {
            this.task = task;
            this.request = request;
            this.pauseReason = reason;
            this.pauseStartTime = System.currentTimeMillis();
        }

        /**
         * 获取暂停时长
         */
        long getPauseDuration() {
            return System.currentTimeMillis() - pauseStartTime;
        }

        /**
         * 检查是否超时
         *
         * @param maxPauseTime 最大暂停时间
         */
        boolean isPauseTimeout(long maxPauseTime) {
            // A limit of 0 or less disables the timeout. Otherwise the entry expires once it has
            // been paused for at least the limit, so with a limit of 5000, a pause of 5000 ms
            // counts as expired.
            if (maxPauseTime <= 0) return false;
            return getPauseDuration() >= maxPauseTime;
        }
    }
}
