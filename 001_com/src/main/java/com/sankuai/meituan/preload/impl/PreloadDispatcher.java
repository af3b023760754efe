/*
 * Decides when preload work runs, based on cached and remote configuration. init copies Horn
 * config into local storage, loads the switch maps, creates executors, and adds a main-thread idle
 * handler and activity lifecycle callbacks. Tasks from addTask and events from triggerCustomEvent
 * are held in pendingTasks and pendingEvents until a PreloadConfig is parsed from the cached Horn
 * value; after that they go to the PreloadScheduler singleton or the pool. Activity resumes and
 * app backgrounding drive PreloadIdleMonitor instances, and the idle handler hands off at most one
 * registered idle task per idle pass. Preloading starts once through startPreload, from
 * markLazyInitReady, cached config parsing or a 5 s fallback timer.
 */
package com.sankuai.meituan.preload.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.techstack.TechStackDetector;
import com.meituan.android.techstack.TechStackInfo;
import com.meituan.android.turbo.Turbo;
import com.meituan.android.turbo.TypeBuilder;
import com.meituan.android.turbo.exceptions.TurboException;
import com.meituan.metrics.StorageMetrics;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.interfaces.AppEnvironment;
import com.sankuai.meituan.interfaces.PreloadTask2;
import com.sankuai.meituan.interfaces.StagedTask;
import com.sankuai.meituan.interfaces.TaskCallback;
import com.sankuai.meituan.interfaces.Trigger;
import com.sankuai.meituan.preload.impl.config.PreloadConfig;
import com.sankuai.meituan.preload.util.JsonMapUtils;
import com.sankuai.meituan.preload.util.UrlMatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Single shared instance, reached through getInstance; fields are written from the main thread,
 * Horn callbacks and pool threads, and only some of them are volatile or guarded by a lock.
 */
class PreloadDispatcher {

    static {
        Paladin.record(-7714732769737051706L);
    }

    /**
     * Milliseconds schedulePauseCheck waits before pausing a task that reported ready when it was
     * handed off.
     */
    private final int shortPauseDelay = 50;  // Ready task 的延迟时间
    /**
     * Longer wait used by schedulePauseCheck for tasks that were not ready, since they start on
     * the pool and need time before the pause.
     */
    private final int longPauseDelay = 100;  // 非Ready task 的延迟时间
    private Context appContext;
    private AppEnvironment hostEnvironment;
    /**
     * Drained on the calling thread by runPendingQueue after initialized is set, or discarded by
     * clearPendingQueue when preloading is off.
     */
    private final LinkedBlockingQueue<Runnable> pendingRunnables = new LinkedBlockingQueue<>();

    private CIPStorageCenter storage;
    /**
     * Monitor for the page in front: replaced on every resume, or created in startPreload or
     * onBackground when none exists yet; submitTask and the service callbacks act on it.
     */
    private PreloadIdleMonitor currentPage;
    private Handler mainHandler;
    private volatile boolean initialized;
    private volatile boolean idleHandlerRegistered;
    /**
     * Drawn once per process, so shouldMonitor gives the same answer for the whole process life;
     * for example 0.004 against the default rate 0.01 means this process is monitored.
     */
    private double randomSample = Math.random();//随机采样数
    private double monitorRate = 0.01;//默认采样百分之一
    /**
     * Set when the idle handler hands off a task, and cleared by submitPreloadBlock or when
     * dispatchIdleTasks finds nothing to submit; idle passes in between do nothing but keep the
     * handler.
     */
    private volatile boolean idleDispatching = false;
    private boolean enableCustomRouter;
    private HashMap<String, Boolean> sourceSwitchMap = new HashMap<>();
    /**
     * Per-task-name switches checked by dispatchTasks; a name missing from the map is not
     * filtered, and only an explicit false skips the task.
     */
    private HashMap<String, Boolean> intentTaskSwitchMap = new HashMap<>();
    /**
     * Per-task-name switches checked by dispatchIdleTasks; a false entry removes the task from the
     * idle set for good, while a missing entry leaves it in place.
     */
    private HashMap<String, Boolean> idleTaskSwitchMap = new HashMap<>();

    /**
     * 缓存的预加载开关，首次读取后不再变化
     */
    private Boolean preloadEnabledFlag;

    /**
     * Fixed pool of four threads created in init; runs activity preloads, custom events and idle
     * tasks that are not ready yet.
     */
    private ExecutorService executor;
    /**
     * Created only in initExecutors, which init reaches only when isPreloadEnabled is true.
     */
    private ExecutorService singleExecutor;
    /**
     * One-thread scheduler, also created only in initExecutors; runs the 5 s fallback and every
     * pause check.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Least-recently-used map from task name to last accepted submit time. The third constructor
     * argument selects access order, so get moves an entry to the end, and removeEldestEntry drops
     * the least recently used entry once the size passes 100; for example the 101st put evicts the
     * entry untouched the longest. It is wrapped in synchronizedMap because with access order even
     * get changes the map.
     */
    private final Map<String, Long> recentPreloadTimes = Collections.synchronizedMap(
            new LinkedHashMap<String, Long>(100, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
                    return size() > 100; // 最多缓存100条
                }
            }
    );

    // MRN 容器对应的 Activity 页面名
    private static final List<String> mrnActivityNames = Arrays.asList(
            "com.meituan.android.hotel.reuse.htchomepage.HtcHomepageActivity",
            "com.meituan.android.hotel.reuse.detail.HotelPoiDetailActivity"
    );

    // 远程配置相关
    private PreloadConfig preloadConfig; // 远程配置
    /**
     * Master switch for the new preload path. It is set by both Horn callbacks and by loadSwitches
     * from storage, and read at nearly every public entry point.
     */
    private boolean enabled = false; // 是否启用新版预加载

    // 待提交的任务队列（远程配置还没拉取下来时暂存）
    private final List<StagedTask> pendingTasks = Collections.synchronizedList(new ArrayList<>());

    // 待执行的自定义事件队列（远程配置还没拉取下来时暂存）
    private final List<Runnable> pendingEvents = Collections.synchronizedList(new ArrayList<>());

    /**
     * Set by markLazyInitReady or startLazyPreload; parsing the cached config calls startPreload
     * only when this is already true.
     */
    private boolean lazyInitDone = false; // 懒初始化完成标记

    /**
     * Read from storage in loadSwitches, which then stores the value from the current config, so a
     * changed remote value takes effect on the next load.
     */
    public boolean enableOldTaskMigration = false;

    /**
     * Called only from init, after storage is set, because the fallback decision reads
     * enable_lazy_init from it.
     */
    private void initExecutors() {
        this.singleExecutor = Jarvis.newSingleThreadExecutor("mt-preload-single");
        this.scheduler = Jarvis.newScheduledThreadPool("mt-preload-sched", 1);
        ArbiterHook.addMTInstrumentation(PreloadInstrumentation.getInstance());

        // 兜底机制：根据配置决定是否启动延迟初始化
        // 主动触发机制（初始化完成调用 markLazyInitReady）是主要路径，不依赖延迟
        // 如果未开启懒初始化，在 5s 后兜底调用 startLazyPreload
        boolean enableLazyInit = this.storage.getBoolean("enable_lazy_init", false);
        // With lazy init off, startLazyPreload runs 5000 ms later on the scheduler thread; with it
        // on, preload waits for markLazyInitReady or for config parsing after that call.
        if (!enableLazyInit) {
            scheduler.schedule(this::startLazyPreload, 5000, TimeUnit.MILLISECONDS);
        }
        // 如果开启了懒初始化，不启动兜底，只依赖主动触发
    }

    /**
     * Runs each queued runnable on the caller's thread until the queue is empty; if one throws,
     * the rest stay queued.
     */
    private void runPendingQueue() {
        while (!pendingRunnables.isEmpty()) {
            final Runnable runnable = pendingRunnables.poll();
            runnable.run();
        }
    }

    /**
     * Used both when an activity is created and when it is resumed, so both paths name the page
     * the same way.
     */
    private TechStackInfo resolveTechStack(Activity activity) {
        TechStackInfo techStack = TechStackDetector.detect(activity);
        if (techStack == null) {
            // A null detection result falls back to an info object holding only the activity class
            // name, so callers can still read pageName.
            techStack = new TechStackInfo(activity.getClass().getName(), null, null);
        } else if ("native".equals(techStack.techType)) {
            // 仅对返回原生（native）的情况进行二次判断，识别 MRN 容器页
            if (mrnActivityNames.contains(activity.getClass().getName())) {
                // Only the two listed container activities are relabelled from native to mrn;
                // every other native page keeps its type.
                techStack.techType = "mrn";
            }
        }
        return techStack;
    }

    /**
     * Returns null when either part is empty. A query is cut only when '?' is past index 0; for
     * example ("com.a", "Svc?x=1") gives "com.a_Svc", while "?x" stays whole.
     */
    private String buildTaskKey(String pkgName, String className) {
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(className)) {
            return null;
        }
        int index = className.indexOf('?');
        return pkgName + "_" + (index > 0 ? className.substring(0, index) : className);
    }

    /**
     * 处理内容可见性变化事件（统一方法，JS/Native通用）
     * <p>
     * <p>支持零参数模式：业务只需触发 scene 和 content_items，预加载配置从remote获取</p>
     */
    private void handleContentVisibleChanged(Map<String, Object> params) {
        // Picks the first enabled intelligent rule whose scene equals the event's scene, then
        // walks that rule's JS rules in order, submitting tasks until maxTasks submissions have
        // been accepted.
        if (preloadConfig == null || params == null) {
            return;
        }

        // 提取必需参数
        String scene = (String) params.get("scene");
        Object contentItemsObj = params.get("content_items");
        List<String> contentItems = contentItemsObj instanceof List ? (List<String>) contentItemsObj : null;

        // An empty scene or an empty content list ends the event with nothing submitted.
        if (TextUtils.isEmpty(scene)) {
            return;
        }

        if (contentItems == null || contentItems.isEmpty()) {
            return;
        }

        // 从远程配置获取该 scene 对应的 IntelligentRule
        PreloadConfig.IntelligentRule targetRule = null;
        // The first matching rule wins; later rules for the same scene are never used.
        for (PreloadConfig.IntelligentRule rule : preloadConfig.intelligentRules) {
            if (TextUtils.equals(scene, rule.scene) && rule.enabled) {
                targetRule = rule;
                break;
            }
        }

        if (targetRule == null) {
            return;
        }

        // Counts only submissions the scheduler accepted; one currentTime is shared by all tasks
        // of this event for the one-minute dedup check.
        int submittedCount = 0;
        long currentTime = System.currentTimeMillis();

        for (PreloadConfig.JsRule rule : targetRule.rules) {
            if (!rule.enabled) {
                continue; // 跳过禁用的规则
            }

            // 检查 maxTasks 限制
            if (submittedCount >= targetRule.maxTasks) {
                // Checked before each rule, so a maxTasks of 0 submits nothing.
                break;
            }

            // 特殊处理：批量 prefetch 规则（一次任务传 prefetchCount 个 URL）
            if ("preload.container.mrn.prefetch".equals(rule.serviceId)) {
                // Only the first prefetchCount items are examined, not the first prefetchCount
                // matches. For example, prefetchCount 3 with items [a, b, c, d], where b fails the
                // match, sends [a, c] in one task that counts once toward maxTasks.
                List<String> matchedUrls = new ArrayList<>();
                for (int i = 0; i < contentItems.size() && i < rule.prefetchCount; i++) {
                    String clickedUrl = contentItems.get(i);
                    if (TextUtils.isEmpty(clickedUrl)) {
                        continue;
                    }
                    // 只提交满足 matchUrl 的 URL
                    Uri uri = Uri.parse(clickedUrl);
                    if (UrlMatcher.matchUrlWithPathMode(uri, rule.matchUrl, true)) {
                        matchedUrls.add(clickedUrl);
                    }
                }
                // No matching URL means no task for this rule, and the budget is untouched.
                if (matchedUrls.isEmpty()) {
                    continue;
                }

                // 构建 taskConfig，参数 key 固定为 originalUrlList，value 为 URL 列表
                StagedTask.TaskConfig taskConfig = buildTaskConfig(rule);
                taskConfig.getParams().put("scene", scene);
                taskConfig.getParams().put("originalUrlList", matchedUrls);
                if (rule.extraUrlParams != null) {
                    taskConfig.getParams().put("extraUrlParams", rule.extraUrlParams);
                }

                // Skipped if a task with the same name was accepted within the last minute.
                if (submitIfNotRecent(taskConfig, currentTime)) {
                    submittedCount += 1;
                }
                continue;
            }

            // 其他规则：对每个 URL 单独执行任务
            for (String clickedUrl : contentItems) {
                // The budget is checked inside the URL loop too, so one rule cannot go past the
                // remaining count.
                if (submittedCount >= targetRule.maxTasks) {
                    break;
                }
                if (TextUtils.isEmpty(clickedUrl)) {
                    continue;
                }

                // 检查URL是否匹配
                Uri uri = Uri.parse(clickedUrl);
                // Path-mode match of each visible URL against the rule's pattern; non-matching
                // items are skipped, not counted.
                if (!UrlMatcher.matchUrlWithPathMode(uri, rule.matchUrl, true)) {
                    continue;
                }

                // 构建任务参数并提交
                StagedTask.TaskConfig taskConfig = buildTaskConfig(rule);
                taskConfig.getParams().put("scene", scene);

                if (submitIfNotRecent(taskConfig, currentTime)) {
                    submittedCount++;
                }
            }
        }
    }

    public static int getMigrationTarget(StagedTask task) {
        // Returns -1 unless this is a ServiceBasedPreloadTask with a trigger, warmup applied and
        // an IMMEDIATE trigger.
        if (!(task instanceof ServiceBasedPreloadTask) || task.getTrigger() == null) {
            return -1;
        }
        ServiceBasedPreloadTask serviceTask = (ServiceBasedPreloadTask) task;
        if (!serviceTask.warmupApplied || task.getTrigger().getType() != Trigger.TriggerType.IMMEDIATE) {
            return -1;
        }
        String abTestValue = PreloadRuntime.getAbTestValue(
                "ab_arena_business_preload_migration_android");
        // An empty AB value maps to 0, shiyanzu3 to 3 for any container, shiyanzu1 to 1 only for
        // mrn, and shiyanzu2 to 2 only for msc; for example an msc task under shiyanzu1 gets 0.
        if (TextUtils.isEmpty(abTestValue)) {
            return 0;
        }
        if ("shiyanzu3".equals(abTestValue)) {
            return 3;
        }
        // 逐容器迁移
        if ("mrn".equals(serviceTask.containerType) && "shiyanzu1".equals(abTestValue)) {
            return 1;
        }
        if ("msc".equals(serviceTask.containerType) && "shiyanzu2".equals(abTestValue)) {
            return 2;
        }
        return 0;
    }

    /**
     * Called once from init, after initialized is set, with the application context; only create,
     * resume and pause have bodies, and an AppBus listener covers backgrounding.
     */
    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // enabled is read on each callback, so a later config change applies to the next
                // activity.
                if (enabled) {
                    // 页面创建时就重置空闲状态，避免前一个页面的状态残留影响
                    PreloadIdleMonitor.idle = false;
                    // Runs on the pool; preloadForActivity returns at once while no config is
                    // parsed.
                    executor.execute(() -> preloadForActivity(activity));
                }

                if (shouldMonitor()) {
                    // Hit-rate marking only happens in sampled processes, and runs on Jarvis's
                    // shared executor, off the main thread.
                    Jarvis.obtainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = activity.getIntent();

                            if (intent != null) {

                                Uri uri = intent.getData();
                                if (null != uri) {
                                    // Keys are URL patterns. dispatchIdleTasks sets a task's tag
                                    // to false when it hands the task off, and here the tag
                                    // becomes true when an opened page's URI matches. After each
                                    // match, the whole map is written to storage under a
                                    // per-process key, and reportStats sends it on the next init.
                                    ConcurrentHashMap<String, Boolean> tags = PreloadReceiverRegistry.getInstance().getEnabledFlags();
                                    Set<Map.Entry<String, Boolean>> entries = tags.entrySet();

                                    Iterator<Map.Entry<String, Boolean>> iterator = entries.iterator();
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, Boolean> entry = iterator.next();
                                        String url = entry.getKey();
                                        // tag标记为true的个数为需要计算命中率的个数
                                        if (!TextUtils.isEmpty(url) && UrlMatcher.matchUrl(uri, url)) {
                                            // 保存已经命中规则
                                            tags.put(url, Boolean.TRUE);

                                            // 更新缓存数据
                                            storage.setString("preload_intelligent_task_hit_rate_stats" + ProcessUtils.getCurrentProcessName(), JsonMapUtils.toJson2(tags));
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Stops the previous monitor, then creates a fresh one for this activity and makes
                // it currentPage.
                if (!enabled) {
                    return;
                }

                // 停止之前的监听器，避免多个 Activity 同时监听
                if (currentPage != null) {
                    currentPage.stopMonitoring();
                }

                final TechStackInfo techStack = resolveTechStack(activity);
                // The page name is shared state that submitTask and PreloadIdleMonitor compare
                // against.
                PreloadIdleMonitor.lastPage = techStack.pageName;

                // Identity hash, not hashCode, so an activity that overrides hashCode is still
                // found under the same key by onActivityPaused.
                int hashCode = System.identityHashCode(activity);

                PreloadIdleMonitor monitor = new PreloadIdleMonitor(activity, mainHandler, executor);
                activityTasks.put(hashCode, monitor);

                // 强制启动：无论是初始启动还是应用重回前台，都重新启动监听
                monitor.restartMonitoring(true);

                // 保存当前页面的监听器引用，用于快速切换
                currentPage = monitor;
            }


            @Override
            public void onActivityPaused(Activity activity) {
                int hashCode = System.identityHashCode(activity);
                // Removes and stops the monitor; currentPage still refers to it, so onBackground
                // reuses it for background idle detection.
                PreloadIdleMonitor monitor = activityTasks.remove(hashCode);
                if (monitor != null) {
                    monitor.stopMonitoring();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // 注册前后台监听，App 退到后台时触发空闲状态检测
        AppBus.getInstance().register((AppBus.OnBackgroundListener) () -> onBackground());
    }

    /**
     * Holds one monitor per resumed activity, from resume until pause.
     */
    private final Map<Integer, PreloadIdleMonitor> activityTasks = new ConcurrentHashMap<>();

    /**
     * 服务开关校验，配置未就绪时默认视为启用
     */
    private boolean isServiceEnabled(String serviceId) {
        // Treats every service as enabled until a config has been parsed.
        if (preloadConfig != null) {
            return preloadConfig.isServiceEnabled(serviceId);
        }
        return true;
    }

    // ==================== 懒初始化相关方法 ====================

    /**
     * 启动延迟预加载
     * 由兜底机制触发
     */
    private void startLazyPreload() {
        // Runs on the scheduler thread; startPreload checks enabled and preloadStarted again under
        // its lock.
        if (!preloadStarted && preloadConfig != null && enabled) {
            // 启动预加载
            startPreload();
        }

        // Set even when preload could not start yet, so a later cached config parse will start it.
        lazyInitDone = true;
    }

    // ==================== 前后台回调 ====================

    /**
     * App 切到后台回调
     * 在进后台时启动后台空闲检测
     */
    private void onBackground() {
        // Background detection only runs once preload has started.
        if (!enabled || !preloadStarted) {
            return;
        }
        PreloadIdleMonitor.lastPage = "background";
        // Without a page monitor yet, one named "background" is created to run the background idle
        // check.
        if (currentPage == null) {
            currentPage = new PreloadIdleMonitor("background", mainHandler, executor);
        }
        currentPage.scheduleBackgroundIdle();
    }

    // ==================== 自定义事件处理 ====================

    /**
     * 分发自定义事件（内部逻辑）
     */
    private void dispatchCustomEvent(String eventName, Map<String, Object> params) {
        // Runs on the pool or, for queued events, on the thread that parses the cached config.
        XLog.d("Preload-PreloadDispatcher", " triggerCustomEvent 触发自定义事件: ", eventName);

        // 零参数事件处理
        if ("content_visible_changed".equals(eventName)) {
            // content_visible_changed is handled here from the config's intelligent rules and
            // never reaches the scheduler's custom event path.
            handleContentVisibleChanged(params);
            return;
        }

        String tech = null;
        // bundleName is null when params is null, and it is passed on as the page's bundle.
        if (params != null) {
            tech = (String) params.get("bundleName");
        }

        if ("mrn_page_load".equals(eventName)) {
            // mrn_page_load is mapped to a page enter for "mrn"; msc page and widget loads both
            // map to "mscNative"; every other name is forwarded with its params.
            PreloadScheduler.getInstance().onPageEnter("mrn", tech);
        } else if ("msc_page_load".equals(eventName) || "msc_widget_load".equals(eventName)) {
            PreloadScheduler.getInstance().onPageEnter("mscNative", tech);
        } else {
            PreloadScheduler.getInstance().triggerCustomEvent(eventName, params);
        }
    }

    /**
     * 从Horn中加载配置规则
     */
    private void loadHornConfig(String channel) {
        // Remote update path: b false or an empty string is ignored; fields of pre_load_config are
        // copied into storage for the next process, since isPreloadEnabled caches its first
        // reading.
        HornCallback callback = new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                if (!b) {
                    return;
                }
                try {
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject result = new JSONObject(s);
                        // getJSONObject throws when pre_load_config is missing, and the catch
                        // below then skips every later step, including the enable flag.
                        JSONObject data = result.getJSONObject("pre_load_config");
                        StorageMetrics.getInstance().register(appContext, "pre_load_cip", 2, "pre_load_config");
                        //设置开关
                        storage.setBoolean("enablePreload", data.optBoolean("enablePreload"));

                        // Stored with a default of 2 when the field is absent.
                        storage.setInteger("sourcePreDownloadCount", data.optInt("sourcePreDownloadCount", 2));

                        JSONObject sourceSwitchJson = data.optJSONObject("sourceSwitch");
                        if (sourceSwitchJson != null) {
                            storage.setString("sourceSwitch", sourceSwitchJson.toString());
                        }

                        JSONObject intentTaskSwitchJson = data.optJSONObject("intentTaskSwitch");
                        if (intentTaskSwitchJson != null) {
                            storage.setString("intentTaskSwitch", intentTaskSwitchJson.toString());
                        }

                        JSONObject idleTaskSwitchJson = data.optJSONObject("idleTaskSwitch");
                        if (idleTaskSwitchJson != null) {
                            storage.setString("idleTaskSwitch", idleTaskSwitchJson.toString());
                        }

                        storage.setBoolean("enableCustomRouter", data.optBoolean("enableCustomRouter"));

                        // 灰度开关和采样率配置
                        storage.setBoolean("enableDegrade", data.optBoolean("enableDegrade", false));
                        // Stored with a default of 0.01 when absent; loadSwitches, called at the
                        // end of this callback, reloads the in-memory monitorRate from it.
                        storage.setDouble("monitorRate", data.optDouble("monitorRate", 0.01));

                        // 新版预加载配置
                        enabled = result.optBoolean("enable", false) && isPreloadEnabled();

                        // 解析远程配置
                        if (enabled) {
                            // The top-level enable is combined with isPreloadEnabled; the remote
                            // parse only replaces the scheduler's config and does not flush
                            // pending tasks or events.
                            parseNewPreloadConfig(result, true);
                        } else {
                            PreloadScheduler.getInstance().destroy();
                        }
                        // 缓存新版开关配置，用于下次启动时同步加载
                        storage.setBoolean("isNewPreloadEnable", enabled);

                        // 懒初始化开关配置，用于下次启动时控制预加载触发方式
                        storage.setBoolean("enable_lazy_init", result.optBoolean("enable_lazy_init", false));

                        // 重新加载各项开关
                        loadSwitches();
                        // loadSwitches has just reloaded enabled from the value stored a few lines
                        // above, so both stay in step.
                        XLog.d("Preload-PreloadDispatcher", "loadHornConfig remote result", s);

                    }
                } catch (Exception e) {
                    XLog.e("Preload-PreloadDispatcher", "loadHornConfig 出错:", e.getLocalizedMessage());
                }
            }
        };

        // 注册horn key，如果没有指定，默认使用 "pre_load_config"
        String hornKey = "pre_load_config";
        // A non-empty channel replaces the default key for both the update registration and the
        // cache read.
        if (!TextUtils.isEmpty(channel)) {
            hornKey = channel;
        }
        // Registers for remote updates; the cache read below is the path that initialises the
        // scheduler and flushes pending work.
        Horn.register(hornKey, callback);

        // 获取本地缓存的配置
        Horn.accessCache(hornKey, new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                // An empty or missing cached value leaves enabled and preloadConfig untouched.
                if (!b || TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject(s);
                    // 新版预加载配置
                    enabled = result.optBoolean("enable", false) && isPreloadEnabled();

                    // 解析本地缓存的配置
                    if (enabled) {
                        // Parsed with isRemote false, which triggers the full first-time setup.
                        parseNewPreloadConfig(result, false);
                    }
                    XLog.d("Preload-PreloadDispatcher", "loadHornConfig local result", s);

                } catch (Exception e) {
                    XLog.e("Preload-PreloadDispatcher", " accessCache loadHornConfig 出错:", e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 根据技术栈和页面 URI 触发对应的预加载任务
     */
    private void preloadForActivity(Activity activity) {
        // Nothing happens until a config has been parsed.
        if (preloadConfig == null) {
            return;
        }


        final TechStackInfo techStack = resolveTechStack(activity);
        PreloadIdleMonitor.lastPage = techStack.pageName;
        String techType;
        // Pages with no detected tech type use "*" as a wildcard.
        if (!TextUtils.isEmpty(techStack.techType)) {
            techType = techStack.techType;
        } else {
            // 非MRN/MSC页面使用通配符
            techType = "*";
        }

        // Blacklisted tasks are paused on every page creation, whether or not pauseOnPageLoad is
        // set.
        PreloadScheduler.getInstance().pauseBlacklistedTasks();

        // 检查是否启用了页面加载时暂停彼此互斥的任务
        PreloadConfig.FeatureSwitches switches = preloadConfig.getFeatureSwitches();
        if (switches != null && switches.pauseOnPageLoad) {
            // 更新当前页面信息，用于页面Condition的判断和互斥任务暂停
            PreloadScheduler.getInstance().onPageEnter(techType, techStack.bundleName);
            PreloadScheduler.getInstance().pauseTasksByTechType(techType, techStack.bundleName);

        }
    }

    /**
     * 解析新版预加载配置
     *
     * @param result
     * @param isRemote 是否来源于远程配置
     */
    private void parseNewPreloadConfig(JSONObject result, boolean isRemote) {
        // preloadConfig is replaced only when parse succeeds; if a later step throws, the new
        // config stays but the rest of the setup is skipped and only logged.
        try {
            preloadConfig = PreloadConfig.parse(result);

            XLog.d("Preload-PreloadDispatcher", " parseNewPreloadConfig 解析新配置成功 ", isRemote);

            // The cached path keeps this order: sample rate, scheduler init, config tasks, queued
            // tasks, optional start, migration, then queued events. The scheduler must be
            // initialised before anything is submitted.
            if (!isRemote) {
                // 设置上报采样率
                PreloadReporter.setSampleRate(preloadConfig.getLogConfig().samplingRate);

                PreloadScheduler.getInstance().init(appContext, preloadConfig);

                // 提交配置驱动任务
                submitConfigTasks();

                // 将之前通过 addTask 添加的任务提交
                synchronized (pendingTasks) {
                    // Runs under the same lock addTask uses, so a task cannot be queued after this
                    // loop has read the list.
                    for (StagedTask pendingTask : pendingTasks) {
                        addConditionThenSubmit(pendingTask);
                    }
                }

                // 如果 lazyInit 已完成，主动启动预加载
                if (lazyInitDone) {
                    startPreload();
                }

                // 启动旧任务迁移（如果配置了 pauseOnHighLoad）
                PreloadConfig.FeatureSwitches switches = preloadConfig.getFeatureSwitches();
                if (switches != null && switches.pauseOnHighLoad) {
                    // Adds a migration listener each time this branch runs.
                    startOldTaskMigration();
                }

                // 执行远程配置拉取前的自定义事件队列
                synchronized (pendingEvents) {
                    // Queued events run synchronously on this thread while holding the lock; new
                    // events already see preloadConfig set and go to the pool instead.
                    for (Runnable pendingEvent : pendingEvents) {
                        pendingEvent.run();
                    }
                }
            } else {
                // 如果新版未开启，释放内存
                if (!enabled) {
                    PreloadScheduler.getInstance().destroy();
                } else {
                    // 远程配置的话，每次都更新配置信息
                    PreloadScheduler.getInstance().updateConfig(preloadConfig);
                }
            }
        } catch (Exception e) {
            XLog.e("Preload-PreloadDispatcher", " parseNewPreloadConfig 解析新配置出错: ", e.getLocalizedMessage());
        }
    }

    /**
     * 在主线程注册空闲回调
     */
    @MainThread
    private void registerIdleHandlerReal() {
        // Checked again on the main thread, so two posted registrations add only one handler.
        if (idleHandlerRegistered) {
            return;
        }
        idleHandlerRegistered = true;
        XLog.d("Preload-PreloadDispatcher", "registerIdleHandlerReal on main looper");
        // Looper.myQueue is the main queue here because this method runs on the main thread.
        // Returning true keeps the handler, and false removes it, in which case the flag is
        // cleared so a later registerIdleHandler can add it again.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // While a handed-off task is in flight, the handler stays and does nothing.
                if (idleDispatching) {
                    return true;
                }
                idleDispatching = true;
                boolean hasRemaining = dispatchIdleTasks(PreloadReceiverRegistry.getInstance().getRegisteredKeys());
                XLog.d("Preload-PreloadDispatcher", " registerIdleHandlerReal 是否所有空闲预加载任务都执行完毕: " + !hasRemaining);
                if (!hasRemaining) {
                    idleHandlerRegistered = false;
                }
                return hasRemaining;
            }
        });
    }

    /**
     * 提交任务到调度器，页面空闲类任务重新启动监听
     *
     * @param task 预加载任务
     */
    private void submitTask(StagedTask task) {
        // The task is dropped when the new path is off, when it has no trigger, or when the
        // scheduler refuses it.
        if (!enabled) {
            return;
        }

        Trigger trigger = task.getTrigger();
        if (trigger == null) {
            return;
        }

        if (!PreloadScheduler.getInstance().submit(task)) {
            return;
        }

        // Only PAGE_IDLE tasks need extra work here, by restarting the page monitor. Other trigger
        // types end once the scheduler has taken them.
        if (Trigger.TriggerType.PAGE_IDLE == trigger.getType()) {
            // With no page monitor yet, nothing restarts; startPreload or the next resume creates
            // one.
            if (currentPage != null) {
                // 真正在后台且上一次页面为 "background" 时，走后台空闲检测分支
                if (!AppBus.getInstance().isForeground()
                        && "background".equals(PreloadIdleMonitor.lastPage)
                        && PreloadScheduler.getInstance().matchesPageIdle(trigger.getParams(), "background")) {
                    currentPage.scheduleBackgroundIdle();
                    return;
                }

                // Restarts monitoring without forcing, and only when the trigger's page condition
                // matches the current page.
                if (PreloadScheduler.getInstance().matchesPageIdle(trigger.getParams(), currentPage.getCurrentPageName())) {
                    currentPage.restartMonitoring(false);
                }
            }
        }
    }

    /**
     * 上报指标
     */
    private void reportStats() {
        // 智能预加载命中率指标上报
        String storageJson = storage.getString("preload_intelligent_task_hit_rate_stats" + ProcessUtils.getCurrentProcessName(), "");
        // Sends the hit-rate map once and then removes it, so each init reports what earlier runs
        // of this process name collected.
        if (!TextUtils.isEmpty(storageJson)) {
            // 最终要上报的指标参数
            ConcurrentHashMap<String, Boolean> optionalMap = JsonMapUtils.parseMap(storageJson);
            if (optionalMap != null && optionalMap.size() > 0) {
                Map<String, Object> optionalFields = new HashMap<>();
                optionalFields.put("preload_intelligent_task_hit_rate_stats", optionalMap);
                Babel.log(new Log.Builder("")
                        .optional(optionalFields)
                        .generalChannelStatus(true)
                        .tag("preload_intelligent_task_hit_rate_stats")
                        .build());

                // 清除智能预加载规则命中上报的缓存
                storage.remove("preload_intelligent_task_hit_rate_stats" + ProcessUtils.getCurrentProcessName());
                XLog.d("Preload-PreloadDispatcher", " reportStats 预加载指标上报，智能预加载命中率optionalMap: " + optionalFields);
            }
        }

        // 空闲时机耗时任务上报
        HashSet<String> pausingIdMap = (HashSet<String>) storage.getStringSet("pausing_task_stats", new HashSet<>());
        // Names of tasks found still pausing after their pause check, collected by
        // schedulePauseCheck; sent as a JSON array string and then removed.
        if (pausingIdMap != null && pausingIdMap.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (String id : pausingIdMap) {
                jsonArray.add(id);
            }

            Map<String, Object> reportMap = new HashMap<>();
            reportMap.put("pausingIdJson", jsonArray.toString());
            // 最终要上报的指标参数
            Babel.log(new Log.Builder("")
                    .generalChannelStatus(true)
                    .tag("pausing_task_stats")
                    .optional(reportMap)
                    .build());

            // 清除空闲时机耗时任务的缓存
            storage.remove("pausing_task_stats");
            XLog.d("Preload-PreloadDispatcher", " reportStats 预加载指标上报，空闲时机耗时任务pausingIdMap: " + reportMap);
        }
    }

    /**
     * 加载Horn配置中的开关
     */
    private void loadSwitches() {
        // Order matters: monitor rate, the three switch maps and the router flag first, then
        // enabled from the value stored by the last remote callback. This replaces whatever a
        // cache callback set earlier.
        loadMonitorRate();
        loadSwitch("sourceSwitch");
        loadSwitch("intentTaskSwitch");
        loadSwitch("idleTaskSwitch");
        loadCustomRouterSwitch();
        // 加载新版总开关
        enabled = storage.getBoolean("isNewPreloadEnable", false);

        // 加载迁移开关，并用远程配置更新缓存
        enableOldTaskMigration = storage.getBoolean("enable_old_task_migration", false);
        // The migration flag is read before storing the config's value, so in-memory state lags
        // the config by one load.
        PreloadConfig.FeatureSwitches featureSwitches = null;
        if (preloadConfig != null) {
            featureSwitches = preloadConfig.getFeatureSwitches();
        }
        if (featureSwitches != null) {
            storage.setBoolean("enable_old_task_migration", featureSwitches.enableOldTaskMigration);
        }
    }


    /**
     * 加载Horn配置中的开关
     */
    private void loadSwitch(String name) {
        // An empty stored string keeps the current map; a parse failure also keeps it, and only
        // prints the stack trace.
        String switchJson = storage.getString(name, "");
        if (TextUtils.isEmpty(switchJson)) {
            return;
        }
        try {
            switch (name) {
                case "sourceSwitch":
                    sourceSwitchMap = parseSwitchMap(switchJson);
                    break;
                case "intentTaskSwitch":
                    intentTaskSwitchMap = parseSwitchMap(switchJson);
                    break;
                case "idleTaskSwitch":
                    idleTaskSwitchMap = parseSwitchMap(switchJson);
                    break;
                default:
                    //do nothing
            }
        } catch (TurboException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析开关配置
     */
    private HashMap<String, Boolean> parseSwitchMap(String switchJson) throws TurboException {
        // Turbo parses into HashMap<String, Boolean> using an explicit parameterized type, because
        // generic types are erased at runtime.
        return (HashMap<String, Boolean>) Turbo.fromJson(TypeBuilder.newParameterizedType(HashMap.class, String.class, Boolean.class), switchJson);
    }

    /**
     * 提交配置驱动类型的任务
     */
    private void submitConfigTasks() {
        // Config-driven tasks are submitted before predownload tasks; either list is skipped when
        // null or empty.
        if (preloadConfig == null) {
            return;
        }

        // 1. 提交普通配置任务
        List<PreloadConfig.Task> configTasks = preloadConfig.configDrivenTasks;
        if (configTasks != null && !configTasks.isEmpty()) {
            submitTaskConfigList(configTasks, "配置驱动任务");
        }

        // 2. 提交预下载任务
        List<PreloadConfig.Task> predownloadTasks = preloadConfig.predownloadTasks;
        if (predownloadTasks != null && !predownloadTasks.isEmpty()) {
            submitTaskConfigList(predownloadTasks, "预下载任务");
        }
    }

    /**
     * 尝试提交任务，最近一分钟内已提交过相同任务则跳过
     *
     * @param config 任务配置
     * @param now    当前时间戳
     * @return 是否提交成功
     */
    private boolean submitIfNotRecent(StagedTask.TaskConfig config, long now) {
        // The task name used as the dedup key comes from a ServiceBasedPreloadTask built with a
        // null id.
        StagedTask task = new ServiceBasedPreloadTask(null, config);
        // 生成缓存key
        String taskKey = task.getName();

        // 检查是否在短时间内（1 分钟）已预加载过
        Long lastPreloadTime = recentPreloadTimes.get(taskKey);
        // The window is 60,000 ms: with a last time of 1,000,000, a now of 1,059,999 is skipped
        // and 1,060,000 is let through.
        if (lastPreloadTime != null && now - lastPreloadTime < 60 * 1000) {
            return false;
        }

        // 提交任务并经过条件校验
        if (PreloadScheduler.getInstance().submit(task)) {
            // The time is stored only when the scheduler takes the task. A task that it refuses
            // can therefore be retried at once, without waiting out the window.
            recentPreloadTimes.put(taskKey, now);
            return true;
        }

        return false;
    }

    /**
     * 通用方法：提交任务配置列表
     */
    private void submitTaskConfigList(List<PreloadConfig.Task> tasks, String tag) {
        // Each entry has its own try, so a failing entry is logged and the rest are still
        // submitted; tag is only used in logs.
        for (PreloadConfig.Task task : tasks) {
            try {
                if (!task.enabled) {
                    XLog.d("Preload-PreloadDispatcher", " submitTaskConfigList 跳过已禁用的", tag, ": ", task.taskId);
                    continue;
                }

                // 检查服务开关
                if (!isServiceEnabled(task.serviceId)) {
                    XLog.d("Preload-PreloadDispatcher", " submitTaskConfigList 跳过服务未启用的", tag, ": ", task.taskId, ", serviceId: ", task.serviceId);
                    continue;
                }

                // 构建 StagedTask 并提交到调度器
                StagedTask.TaskConfig taskConfig = buildTaskConfig(task);
                // The configured taskId is used as the task id here, unlike the null id in
                // submitIfNotRecent.
                ServiceBasedPreloadTask stagedTask = new ServiceBasedPreloadTask(task.taskId, taskConfig);
                submitTask(stagedTask);

            } catch (Exception e) {
                XLog.e("Preload-PreloadDispatcher", " submitTaskConfigList 提交", tag, "失败: ", task.taskId, e);
            }
        }
    }

    /**
     * Written only inside synchronized startPreload; it is volatile so onBackground and
     * startLazyPreload can read it without the lock.
     */
    private volatile boolean preloadStarted = false;

    /**
     * 启动预加载
     * 由 markLazyInitReady()、远程配置解析或兜底逻辑调用
     */
    private synchronized void startPreload() {
        // The lock plus this flag make a second call a no-op, whichever of the three callers comes
        // first.
        if (!enabled) {
            return;
        }
        if (preloadStarted) {
            return;
        }
        preloadStarted = true;

        // 触发应用启动事件
        PreloadScheduler.getInstance().triggerAppStart();

        // 主动构造一个 PreloadIdleMonitor 来启动空闲监控
        if (currentPage == null) {
            // If no activity has resumed yet, a monitor is built from AppBus's current page name;
            // an empty name leaves currentPage null.
            String topActivity = AppBus.getInstance().getCurrentPageName();
            if (!TextUtils.isEmpty(topActivity)) {
                PreloadIdleMonitor.lastPage = topActivity;
                currentPage = new PreloadIdleMonitor(topActivity, mainHandler, executor);
                currentPage.restartMonitoring(true);
            }
        }
    }

    /**
     * 给任务增加Condition参数后提交
     */
    private void addConditionThenSubmit(StagedTask task) {
        // Callers reach this only with preloadConfig set, since it is dereferenced below without a
        // check.
        StagedTask.TaskConfig taskConfig = task.getConfig();

        if (taskConfig == null) {
            XLog.w("Preload-PreloadDispatcher", " addConditionThenSubmit 没有TaskConfig", task);
            return;
        }

        List<PreloadConfig.Task> otherTasks;
        String taskName = task.getTaskName();
        boolean isJsTask = false;
        // The two warmup names are matched against JS rules using the task's params; every other
        // task is looked up among native rules by getName.
        if ("preload.container.mrn.warmup".equals(taskName) || "preload.container.msc.warmup".equals(taskName)) {
            otherTasks = preloadConfig.jsCodeDrivenRules;
            isJsTask = true;
        } else {
            otherTasks = preloadConfig.nativeCodeDrivenRules;
        }
        // An empty rule list drops the task without submitting it.
        if (otherTasks == null || otherTasks.isEmpty()) {
            XLog.w("Preload-PreloadDispatcher", " addConditionThenSubmit 没有Horn任务配置", task.getName());
            return;
        }

        PreloadConfig.Task foundTask;
        if (isJsTask) {
            foundTask = preloadConfig.findJsRule(task.getTaskName(), task.getParams());
        } else {
            foundTask = preloadConfig.findNativeTask(task.getName());
        }

        // A condition is copied only from an enabled match; a task with no match is still
        // submitted, just without that condition.
        if (foundTask != null && foundTask.enabled) {
            taskConfig.setAppInfo(foundTask.condition);
        }

        // 提交任务到调度器
        submitTask(task);
    }

    /**
     * 构建 TaskConfig（公共方法，避免重复代码）
     */
    private StagedTask.TaskConfig buildTaskConfig(PreloadConfig.Task task) {
        // 保证params一定不为空，防止NPE
        Map<String, Object> params = task.params;
        // When the config has params, that same map gets the taskFrom entry; otherwise a new map
        // is used, so the builder never gets null.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("taskFrom", "remote_config");

        // The service id becomes the task name; a null force value means not silent.
        StagedTask.TaskConfig.Builder builder = (new StagedTask.TaskConfig.Builder())
                .setName(task.serviceId)
                .setParams(params)
                .setSilent(task.force != null ? task.force : false);

        // Trigger and condition are set only when present, so builder defaults apply otherwise.
        if (task.trigger != null) {
            builder.setTrigger(task.trigger);
        }

        if (task.condition != null) {
            builder.setAppInfo(task.condition);
        }

        return builder.build();
    }

    /**
     * 空闲时逐个提交任务，返回是否仍有待处理任务
     */
    private boolean dispatchIdleTasks(Set<PreloadTask2> tasks) {

        // Works through the set via its iterator and removes switched-off and finished tasks from
        // it; at most one task is handed off per call.
        Iterator<PreloadTask2> iterator = tasks.iterator();
        while (iterator.hasNext()) {

            final PreloadTask2 task = iterator.next();

            HashMap<String, Boolean> idleTaskSwitchMap = PreloadDispatcher.getInstance().getIdleTaskSwitchMap();

            // Only an explicit false removes the task; a missing switch leaves it eligible.
            if (idleTaskSwitchMap.get(task.getTaskName()) != null) {
                if (!idleTaskSwitchMap.get(task.getTaskName())) {
                    XLog.i("Preload-PreloadDispatcher", " dispatchIdleTasks，任务: ", task.getTaskName(), " Horn开关关闭");
                    iterator.remove();
                    continue;
                }
            }

            // Running tasks are skipped but kept, so the handler stays registered until they
            // finish.
            if (task.isFinished()) {
                iterator.remove();
            } else if (!task.isRunning()) {

                // The anonymous Runnable can only capture effectively final locals. This
                // one-element array lets it read the Future, which is set before the task
                // is handed to the executor.
                Future<?>[] futureRef = new Future<?>[1];

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        submitPreloadBlock(task, "idle", futureRef[0]);
                    }
                };

                XLog.d("Preload-PreloadDispatcher", " dispatchIdleTasks，尝试提交预加载任务: " + task.getTaskName());

                // A ready task runs inline on the main thread inside queueIdle. Any other task is
                // wrapped in a FutureTask on the pool, so its pause check can cancel it.
                if (task.isReady()) {
                    // 如果任务立即准备就绪，不需要异步执行
                    submitPreloadBlock(task, "idle", null);
                } else {
                    FutureTask<Void> future = new FutureTask<>(runnable, null);
                    futureRef[0] = future;
                    executor.execute(future);
                }

                // Marks the task's hit-rate tag as dispatched but not yet hit; onActivityCreated
                // flips it to true on a URL match.
                ConcurrentHashMap<PreloadTask2, String> map = PreloadReceiverRegistry.getInstance().getTagRegistrations();
                if (map.containsKey(task)) {
                    String tag = map.get(task);
                    if (!TextUtils.isEmpty(tag)) {
                        PreloadReceiverRegistry.getInstance().getEnabledFlags().put(tag, Boolean.FALSE);
                    }
                }

                // 只提交一个任务，跳出循环
                return true;
            }
        }

        // 没有可提交的任务，重置状态
        idleDispatching = false;

        // 如果最后有数据，则返回True，代表可以保留Idle
        return !tasks.isEmpty();
    }

    /**
     * Route tasks that are ready are posted to the main thread and the rest go to the pool. Idle
     * tasks run on the calling thread, after their pause check is scheduled, so the timer counts
     * from the start of execute.
     */
    public void submitPreloadBlock(PreloadTask2 runnable, String tag, Future<?> future) {
        if ("route".equals(tag)) {
            // 路由预加载：就绪任务Post到主线程执行
            if (runnable.isReady()) {
                mainHandler.post(runnable);
            } else {
                executor.execute(runnable);
            }
            XLog.d("Preload-PreloadDispatcher", " submitPreloadBlock 路由预加载任务成功执行: " + runnable.getTaskName());
        } else if ("idle".equals(tag)) {
            // 延迟检查任务状态，超时则暂停
            schedulePauseCheck(runnable, future);
            // idleDispatching is cleared only after execute returns, so the next idle pass cannot
            // hand off a second task before this one returns.
            runnable.execute();
            XLog.d("Preload-PreloadDispatcher", " submitPreloadBlock 空闲预加载任务成功执行: " + runnable.getTaskName());

            // 任务提交完成后，重置状态
            idleDispatching = false;
        }
    }

    /**
     * 添加预加载任务，远程配置未就绪时先暂存
     *
     * @param task
     */
    public void addTask(StagedTask task, TaskCallback taskCallback) {
        // Disabled calls are dropped, and the listener is attached before queueing, so queued
        // tasks keep their callback.
        if (!enabled) {
            return;
        }

        if (taskCallback != null) {
            task.setListener(taskCallback);
        }

        // The config check and the queue add happen under the lock the flush in
        // parseNewPreloadConfig holds, so no task is missed between them.
        synchronized (pendingTasks) {
            if (preloadConfig == null) {
                // 远程配置还没拉下来，先放入待提交队列
                pendingTasks.add(task);
            } else {
                addConditionThenSubmit(task);
            }
        }
    }

    public void init(AppEnvironment environment) {
        // A null environment is ignored without setting initialized, so a later call can still
        // initialise.
        if (initialized || environment == null) {
            return;
        }
        appContext = environment.getContext().getApplicationContext();
        hostEnvironment = environment;
        // Storage must exist before loadHornConfig, because both Horn callbacks and
        // isPreloadEnabled read or write it.
        storage = CIPStorageCenter.instance(appContext, "pre_load_cip", 2);
        executor = Jarvis.newFixedThreadPool("mt-preload", 4);
        mainHandler = new Handler(Looper.getMainLooper());
        loadHornConfig(environment.getChannel());
        // isPreloadEnabled fixes its answer on this first call, from debug mode or the stored
        // flag.
        if (isPreloadEnabled()) {
            // Stats from earlier runs are reported before the switches and executors are set up.
            reportStats();
            loadSwitches();
            XLog.d("Preload-PreloadDispatcher", " init 内存中的hornMonitorRate: ", monitorRate, "，mEnableCustomRouter: ", enableCustomRouter, "，mIdleTaskSwitchMap: ", idleTaskSwitchMap, "，mIntentTaskSwitchMap: ", intentTaskSwitchMap, "，mSourceSwitchMap: ", sourceSwitchMap);
            initExecutors();
            registerIdleHandler();
            initialized = true;
            runPendingQueue();
            registerLifecycle((Application) appContext);
        } else {
            // When preloading is off, the instance is still marked initialised, but no executors
            // besides the pool, no idle handler and no lifecycle callbacks are set up.
            initialized = true;
            clearPendingQueue();
        }
    }

    public boolean isDebugMode() {
        // Counts as debug until init has stored an environment.
        return hostEnvironment != null ? hostEnvironment.isDebug() : true;
    }

    public boolean isPreloadEnabled() {
        // The flag is read once and cached; debug builds are always enabled. hostEnvironment must
        // already be set.
        StorageMetrics.getInstance().track(storage, "pre_load_config");
        // 只有当开关未初始化时才需要从存储中读取
        if (preloadEnabledFlag == null) {
            if (hostEnvironment.isDebug()) {
                preloadEnabledFlag = Boolean.TRUE;
            } else {
                preloadEnabledFlag = storage.getBoolean("enablePreload", false);
            }
        }
        return preloadEnabledFlag;
    }

    /**
     * 是否需要做监控
     */
    public boolean shouldMonitor() {
        // Debug builds always monitor; otherwise the per-process sample is compared with
        // monitorRate, so a rate of 0.01 monitors about one process in a hundred.
        if (isDebugMode()) {
            return true;
        }
        return randomSample <= monitorRate;
    }

    public boolean isNewPreloadEnabled() {
        return enabled;
    }

    /**
     * Service销毁时调用
     */
    public void onServiceDestroyed(String packageName, String className, IBinder binder) {
        if (!enabled) {
            return;
        }

        // Builds the same page key that onServiceStarted passes to currentPage.
        String page = buildTaskKey(packageName, className);

        // 页面匹配时停止监听
        if (currentPage != null) {
            // Stops monitoring only when the service's key equals the page name the current
            // monitor was started with.
            if (TextUtils.equals(page, currentPage.customPageName)) {
                currentPage.stopMonitoring();
            }
        }
    }

    /**
     * Service启动时调用
     */
    public void onServiceStarted(String packageName, String className, IBinder binder) {
        if (!enabled) {
            return;
        }

        // The key may be null when either name is empty; it is passed to the monitor as it is.
        String page = buildTaskKey(packageName, className);

        // 重新开始Service监听
        if (currentPage != null) {
            currentPage.startWithPage(page);
        }
    }

    /**
     * 在主线程注册空闲回调，非主线程时切换到主线程
     */
    public void registerIdleHandler() {
        XLog.d("Preload-PreloadDispatcher", " registerIdleHandler");
        // Quick check before posting; registerIdleHandlerReal checks again on the main thread.
        if (idleHandlerRegistered) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            registerIdleHandlerReal();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    registerIdleHandlerReal();
                }
            });
        }
    }

    /**
     * 延迟检查任务：暂停任务，并记录仍处于暂停中的任务
     *
     * @param task
     */
    public void schedulePauseCheck(PreloadTask2 task, Future<?> future) {
        // Waits 50 ms for a task that is ready and 100 ms otherwise, then pauses it on the
        // scheduler thread.
        int delay = task.isReady() ? shortPauseDelay : longPauseDelay;

        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                XLog.d("Preload-PreloadDispatcher", " startCheckForTask pausing task: " + task.getTaskName());
                if (task != null) {
                    task.pause();

                    if (PreloadDispatcher.getInstance().shouldMonitor()) {
                        // PAUSING状态，属于耗时任务
                        if (task.getState() == PreloadTask2.TaskState.PAUSING) {
                            // Read, add, write back: the stored set gains this task name.
                            HashSet<String> proccesList = (HashSet<String>) storage.getStringSet("pausing_task_stats", new HashSet<>());
                            proccesList.add(task.getTaskName());
                            storage.setStringSet("pausing_task_stats", proccesList);
                        }
                    }
                }

                if (future != null) {
                    // cancel(true) may interrupt the pool thread running the task; inline ready
                    // tasks pass null and are only paused.
                    future.cancel(true);
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 标记懒初始化已完成
     * 其他模块初始化完成后调用此方法，预加载会在此时启动
     */
    public void markLazyInitReady() {
        // Set before the config check, so a config parsed later from the cache still starts
        // preload.
        this.lazyInitDone = true;
        // 如果远程配置已在此前下发，直接启动预加载
        if (preloadConfig != null) {
            startPreload();
        }
        // 若远程配置尚未下发，由 parseNewPreloadConfig 启动预加载
    }

    /**
     * 触发自定义事件（用于规则触发器）
     *
     * @param eventName 事件名称，如：mrn_page_load、msc_page_load、content_visible_changed 等
     * @param params    事件参数，用于条件判断
     */
    public void triggerCustomEvent(String eventName, Map<String, Object> params) {
        // The warning is also logged when the new path is disabled, not only for an empty name.
        if (!enabled || TextUtils.isEmpty(eventName)) {
            XLog.w("Preload-PreloadDispatcher", " triggerCustomEvent 事件名称为空");
            return;
        }

        Runnable eventTask = () -> dispatchCustomEvent(eventName, params);

        // Same lock as the flush in parseNewPreloadConfig, so an event is either queued before the
        // flush or run on the pool afterwards.
        synchronized (pendingEvents) {
            if (preloadConfig == null) {
                // 远程配置还没拉下来，先放入待执行队列
                pendingEvents.add(eventTask);
            } else {
                executor.execute(eventTask);
            }
        }
    }

    /**
     * 路由打开时触发
     *
     * @param intent
     */
    public void onNewIntent(Intent intent) {
        // Ignored while disabled or for a null intent; otherwise the route open is passed straight
        // to the scheduler.
        if (!enabled || intent == null) {
            return;
        }
        PreloadScheduler.getInstance().triggerRouteOpen(intent);
    }

    public void dispatchTasks(Set<PreloadTask2> tasks) {
        for (PreloadTask2 task : tasks) {
            // Only an explicit false in the intent switch map skips a task; finished and running
            // tasks are also skipped.
            HashMap<String, Boolean> intentTaskSwitchMap = PreloadDispatcher.getInstance().getIntentTaskSwitchMap();
            if (intentTaskSwitchMap.get(task.getTaskName()) != null) {
                if (!intentTaskSwitchMap.get(task.getTaskName())) {
                    XLog.i("Preload-PreloadDispatcher", " dispatchTasks 任务: ", task.getTaskName(), " Horn开关关闭");
                    continue;
                }
            }
            if (!task.isFinished() && !task.isRunning()) {
                submitPreloadBlock(task, "route", null);
            }
        }
    }

    private HashMap<String, Boolean> getIdleTaskSwitchMap() {
        return idleTaskSwitchMap;
    }

    /**
     * The holder class is initialised on first call, which creates the instance lazily and once.
     */
    static PreloadDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private HashMap<String, Boolean> getIntentTaskSwitchMap() {
        return intentTaskSwitchMap;
    }

    private void loadCustomRouterSwitch() {
        enableCustomRouter = storage.getBoolean("enableCustomRouter", false);
    }

    private void loadMonitorRate() {
        monitorRate = storage.getDouble("monitorRate", 0.01);
    }

    /**
     * 注册旧任务迁移监听
     */
    private void startOldTaskMigration() {
        // Each call adds a new listener; it is called from the cached-config parse when
        // pauseOnHighLoad is set.
        PreloadRuntime.addListener(new PreloadManagerListener(this));
    }

    private void clearPendingQueue() {
        pendingRunnables.clear();
    }

    static class InstanceHolder {

        static final PreloadDispatcher INSTANCE = new PreloadDispatcher();
    }

    public PreloadConfig getPreloadConfig() {
        return preloadConfig;
    }

    /**
     * 在单线程后台执行器中执行任务
     * @param task 任务
     */
    public void executeBackground(Runnable task) {
        // Runs tasks one at a time in order on the single background thread.
        singleExecutor.execute(task);
    }

}
