/*
 * Detects when a page has settled, then resumes preload tasks and reports a page-idle event to
 * PreloadScheduler. scheduleMonitoring waits a load-dependent delay on a shared single-thread
 * scheduler, and then startMonitoring registers a watermark listener. Through the executor it then
 * posts to the handler, whose thread adds a MessageQueue idle handler. When that queue goes idle,
 * the check moves back to the executor. There reportPageIdle sets the static idle flag and
 * reports, unless the load is HIGH, in which case it stops and schedules again. The idle flag and
 * the foreground activity are static and shared by all instances; scheduleBackgroundIdle instead
 * reports a fixed "background" page after 500 ms.
 */
package com.sankuai.meituan.preload.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.techstack.TechStackDetector;
import com.meituan.android.techstack.TechStackInfo;
import com.meituan.metrics.util.g;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 空闲检测器
 */
public class PreloadIdleMonitor {
    // 是否已确认空闲
    static volatile boolean idle;
    static String lastPage;
    // 手动设置的页面名称
    String customPageName;
    // 检查空闲的Activity
    private WeakReference<Activity> activityRef;
    /**
     * Target of postIdleCheck, so the idle handler is added to this handler's looper queue rather
     * than to the caller's.
     */
    private final Handler handler;
    private final ExecutorService executor;
    /**
     * Passed to triggerPageIdle: the activity's own intent in the Activity constructor, an empty
     * Intent in the fallback-name constructor.
     */
    private final Intent intent;
    // 延迟任务执行器
    private ScheduledExecutorService scheduler;
    /**
     * One worker thread for every instance, so delayed starts and background reports from
     * different monitors run one after another.
     */
    private static final ScheduledExecutorService SHARED_SCHEDULER = Jarvis.newScheduledThreadPool("mt-preload-idle", 1);
    // 是否正在监听
    private volatile boolean monitoring = false;
    // 当前空闲监听
    private PreloadRuntime.WatermarkListener listener;
    private String fallbackPageName;
    /**
     * Only mode 1 makes reportPageIdle call triggerPageIdle; any other mode just sets idle,
     * resumes tasks and stops.
     */
    private int monitorMode;
    /**
     * Latest delayed task from the scheduler; startWithPage refuses to schedule while it is
     * non-null, and only stopMonitoring clears it.
     */
    private volatile Future<?> pendingTask;

    // 当前前台Activity
    private static WeakReference<Activity> foregroundActivityRef;

    static {
        com.meituan.android.paladin.b.c(-296703515084179396L);
    }

    /**
     * Monitor with no Activity: activityRef stays null, so idle reports and getCurrentPageName
     * fall back to fallbackPageName.
     */
    public PreloadIdleMonitor(String fallbackPageName, Handler handler, ExecutorService executor){
        this.fallbackPageName = fallbackPageName;
        this.intent = new Intent();
        this.handler = handler;
        this.executor = executor;
        // All monitors share one single-thread scheduler for their delayed tasks.
        this.scheduler = SHARED_SCHEDULER;
    }

    /**
     * Rechecking monitoring here skips the post when stopMonitoring ran between the executor hop
     * and this call.
     */
    private void postIdleCheck() {
        if (!monitoring){
            return;
        }
        handler.post(this::registerIdleHandler);
    }

    public static Activity getForegroundActivity() {
        return foregroundActivityRef != null ? foregroundActivityRef.get() : null;
    }

    /**
     * 根据 metricsEnv 获取空闲延迟时间
     * 延迟时间策略：HIGH:3s, MIDDLE:4s, LOW:5s
     * @return 空闲延迟时间(毫秒)
     */
    private long getIdleDelay() {
        // Any other metricsEnv value, including null, falls through to the same 3000 ms as HIGH.
        g.e env = PreloadRuntime.metricsEnv;
        if (env == g.e.HIGH) {
            return 3000L;  // 3秒
        } else if (env == g.e.MIDDLE) {
            return 4000L;  // 4秒
        } else if (env == g.e.LOW) {
            return 5000L;  // 5秒
        }
        return 3000L;
    }


    private void reportPageIdle() {
        // Idle is confirmed only while still monitoring and the load is not "HIGH". Under high
        // load it logs and schedules monitoring again.
        if (this.monitoring && isNotHighLoad(PreloadRuntime.getLoadLevel())) {
            // 若最终确认页面已空闲，可以执行后续逻辑（如触发通知、切换状态等）
            idle = true;
            PreloadScheduler.getInstance().resumeAllTasks("page_idle");
            // Page name: customPageName if set, else the detected pageName; the activity class
            // name when detection returns null; fallbackPageName when the activity was collected
            // or never given.
            if(monitorMode == 1){
                if(activityRef != null){
                    Activity activity = activityRef.get();
                    if (activity != null){
                        TechStackInfo techStackInfo = TechStackDetector.detect(activity);
                        if (techStackInfo != null) {
                            PreloadScheduler.getInstance().triggerPageIdle(TextUtils.isEmpty(customPageName) ? techStackInfo.pageName : customPageName, intent, techStackInfo.bundleName);
                        } else {
                            PreloadScheduler.getInstance().triggerPageIdle(activity.getClass().getName(), intent, null);
                        }
                    }else {
                        PreloadScheduler.getInstance().triggerPageIdle(fallbackPageName, intent, null);
                    }
                }
                else {
                    PreloadScheduler.getInstance().triggerPageIdle(fallbackPageName, intent, null);
                }
            }
            // Clearing monitoring makes any later idle callback from this round return early, and
            // the watermark listener is removed.
            stopMonitoring();
        } else if(this.monitoring) {
            XLog.d("Preload-PreloadIdleMonitor", "主线程空闲但负载已变高，不触发页面空闲: ", ", 当前负载: ", PreloadRuntime.getLoadLevel());
            // Under HIGH load, stop and reschedule with the same mode, so a full getIdleDelay
            // passes again before the next check and idle is reset to false.
            stopMonitoring();
            scheduleMonitoring(false, this.monitorMode);
        }
    }

    /**
     * IdleHandler callback; returning false removes it after one call, so each registration gives
     * one report attempt, and the report itself runs on the executor rather than the looper
     * thread.
     */
    private boolean onQueueIdle() {
        if (!this.monitoring) {
            return false;
        }
        executor.execute(this::reportPageIdle);
        return false;
    }

    /** 注册空闲监听 */
    private void registerIdleHandler() {
        if (!this.monitoring) {
            return;
        }
        // Looper.myQueue() is the queue of the running thread, which is the handler's thread
        // because postIdleCheck posted this there.
        Looper.myQueue().addIdleHandler(this::onQueueIdle);
    }

    /**
     * Static and independent of monitoring or load: sets idle and reports the page "background"
     * with an empty Intent and no bundle name.
     */
    private static void reportBackgroundIdle() {
        idle = true;
        PreloadScheduler.getInstance().resumeAllTasks("page_idle");
        PreloadScheduler.getInstance().triggerPageIdle("background", new Intent(), null);
    }

    /** 启动空闲监听 */
    private void checkIdleAndPost() {
        // If load is HIGH at this moment nothing is posted, and monitoring stays true with the
        // listener still registered.
        if (this.monitoring && isNotHighLoad(PreloadRuntime.getLoadLevel())) {
            postIdleCheck();
        }
    }

    /**
     * Runs on the scheduler thread when the delay expires; the early return stops a second start
     * from adding a second listener.
     */
    private void startMonitoring() {
        if (this.monitoring) {
            return;
        }
        this.monitoring = true;
        this.listener = new PreloadIdleListener(this);
        PreloadRuntime.addListener(this.listener);
        executor.execute(this::checkIdleAndPost);
        XLog.d("Preload-PreloadIdleMonitor","startMonitoringInternal");
    }

    /**
     * Same naming rule as reportPageIdle, but returns null when there is no live activity and
     * fallbackPageName is empty.
     */
    public String getCurrentPageName() {
        if(activityRef != null){
            Activity activity = activityRef.get();
            if (activity != null){
                TechStackInfo techStackInfo = TechStackDetector.detect(activity);
                if (techStackInfo != null) {
                    return TextUtils.isEmpty(customPageName) ? techStackInfo.pageName : customPageName;
                } else {
                    return activity.getClass().getName();
                }
            }
        }
        if(!TextUtils.isEmpty(fallbackPageName)) {
            return fallbackPageName;
        }
        return null;
    }

    /**
     * While a task is pending the call is ignored, so the first name stays until stopMonitoring
     * clears pendingTask.
     */
    public void startWithPage(String pageName){
        if (pendingTask == null){
            customPageName = pageName;
            scheduleMonitoring(false, 1);
        }
    }

    /**
     * Resets the shared idle flag, then schedules startMonitoring after getIdleDelay, e.g. 4000 ms
     * when metricsEnv is MIDDLE. With cancelTask false an earlier start is left running, and only
     * the newest Future is kept.
     */
    public void scheduleMonitoring(boolean cancelTask,int monitorMode){
        idle = false;
        if(cancelTask && pendingTask != null){
            pendingTask.cancel(false);
        }
        this.monitorMode = monitorMode;
        long delay = getIdleDelay();
        pendingTask = scheduler.schedule(this::startMonitoring, delay, TimeUnit.MILLISECONDS);
    }

    /** 移除空闲监听 */
    public void stopMonitoring() {
        // Cancels a pending start even when monitoring is already off; cancel(false) lets a start
        // that is already running finish.
        if (pendingTask != null) {
            pendingTask.cancel(false);
            pendingTask = null;
        }
        if (!this.monitoring){
            return;
        }
        this.monitoring = false;
        if (this.listener != null) {
            PreloadRuntime.removeListener(this.listener);
            this.listener = null;
        }
        XLog.d("Preload-PreloadIdleMonitor","stopMonitoring");
    }

    /**
     * Keeps the activity weakly both per instance and as the static foreground activity, and reads
     * its intent at construction.
     */
    public PreloadIdleMonitor(Activity activity, Handler handler, ExecutorService executor){
        this.activityRef = new WeakReference<>(activity);
        foregroundActivityRef = new WeakReference<>(activity);
        this.intent = activity.getIntent();
        this.handler = handler;
        this.executor = executor;
        this.scheduler = SHARED_SCHEDULER;
    }

    /**
     * Only the exact string "HIGH" counts; null or any other level passes.
     */
    private boolean isNotHighLoad(String level) {
        return !"HIGH".equals(level);
    }

    /**
     * Overwrites pendingTask without cancelling an earlier task; the report ignores monitoring and
     * load.
     */
    public void scheduleBackgroundIdle() {
        pendingTask = scheduler.schedule(PreloadIdleMonitor::reportBackgroundIdle, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * Always mode 1, so the idle report carries a page name.
     */
    public void restartMonitoring(boolean cancelTask) {
        scheduleMonitoring(cancelTask, 1);
    }
}
