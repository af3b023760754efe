/*
 * Builds and sends preload analytics events through Babel on the metrics channel. Each report
 * method first checks shouldReport, merges caller options with its own fixed keys, adds usage
 * statistics from UtilizationManager where relevant, and hands the map to sendReport. sendReport
 * stamps the time since process start. Sampling is decided per process: a random draw at class
 * load, which setSampleRate can redraw. Debug mode bypasses both the sample and the switch.
 */
package com.sankuai.meituan.preload.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.meituan.interfaces.StagedTask;
import com.sankuai.meituan.interfaces.Trigger;
import com.sankuai.meituan.preload.impl.utilization.UtilizationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Preload 相关的上报
 */
public class PreloadReporter {

    /* 上报开关 */
    private static boolean sampled = false;
    /**
     * At the default rate of 0.1, a process has about a one-in-ten chance of being sampled; the
     * draw is made once in the static block.
     */
    private static double sampleRate = 0.1;

    static {
        com.meituan.android.paladin.b.c(-7255784473354410186L);
        sampled = Math.random() < sampleRate;
    }

    /**
     * Debug mode always reports, even with the new-preload switch off; otherwise the switch must
     * be on and this process must have been sampled.
     */
    static boolean shouldReport() {
        if (PreloadDispatcher.getInstance().isDebugMode()) {
            return true;
        }
        if (!PreloadDispatcher.getInstance().isNewPreloadEnabled()) {
            return false;
        }
        return sampled;
    }

    /**
     * Mutates the caller's map by adding time_since_launch, the elapsed milliseconds since process
     * start; every caller here passes 1 as the value.
     */
    private static void sendReport(String type, Map<String, Object> options, long value) {
        // 距进程启动的时长
        options.put("time_since_launch", SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis());

        Babel.log(new Log.Builder(null)
                .reportChannel("metrics-meituan-android")
                .tag(type)
                .value(value)
                .lv4LocalStatus(true)
                .optional(options)
                .build());

        XLog.d("Preload-Reporter", "report: type=", type, ", option=", options);
    }

    public static void reportCancel(StagedTask task, Map<String, String> eventParams) {
        reportTask(task, "preload_cancel", eventParams);
    }

    public static void reportPause(StagedTask task, Map<String, String> eventParams) {
        reportTask(task, "preload_pause", eventParams);
    }

    public static void reportResume(StagedTask task, Map<String, String> eventParams) {
        reportTask(task, "preload_resume", eventParams);
    }

    public static void reportExecution(StagedTask task, Map<String, String> eventParams) {
        reportTask(task, "preload_execution", eventParams);
    }

    /**
     * The task must not be null. Later puts win, so task params override caller options, stage
     * times override both, and the fixed keys set below override all of them.
     */
    public static void reportTask(StagedTask task, String type, Map<String, String> options) {

        if (shouldReport() == false) {
            return;
        }

        Map<String, Object> event = new HashMap<>();

        if (options != null) {
            event.putAll(options);
        }

        if (task.getParams() != null) {
            event.putAll(task.getParams());
        }

        if (task.getStageTimes() != null) {
            event.putAll(task.getStageTimes());
        }

        if (task.isSilent()) {
            // isForce is present only for silent tasks; otherwise the key is absent rather than
            // false.
            event.put("isForce", true);
        }

        // The isMainThread key carries the result of isStageReady.
        event.put("isMainThread", task.isStageReady());
        event.put("taskStatus", String.valueOf(task.getStatus()));
        event.put("taskCurrentStage", task.getStageIndex());
        event.put("taskStageCount", task.getStageCount());

        if (task instanceof ServiceBasedPreloadTask) {
            ServiceBasedPreloadTask serviceBasedTask = (ServiceBasedPreloadTask) task;
            // Warmup statistics and extras are added only for service-based tasks that had a
            // warmup applied.
            if (serviceBasedTask.warmupApplied) {
                UtilizationManager.getInstance().fillStats(
                        event,
                        serviceBasedTask.bundleName,
                        serviceBasedTask.scene);

                Map<String, Object> warmupExtras = serviceBasedTask.extras;
                if (warmupExtras != null) {
                    event.putAll(warmupExtras);
                }
            }
        }

        event.put("logFrom", "inner");
        Trigger trigger = task.getTrigger();
        if (trigger != null && trigger.getParams() != null) {
            for (Map.Entry<String, Object> entry : trigger.getParams().entrySet()) {
                // Trigger params are prefixed to avoid clashes; for example, a trigger key "delay"
                // is reported as "trigger_delay".
                event.put("trigger_" + entry.getKey(), entry.getValue());
            }
        }

        event.put("taskId", task.getName());

        String taskName = task.getTaskName();
        if (!TextUtils.isEmpty(taskName)) {
            event.put("serviceId", taskName);
        }

        // Snapshots the idle monitor's last page and idle flag at report time, along with the
        // current load level.
        event.put("currentPage", PreloadIdleMonitor.lastPage);
        event.put("isPageIdle", PreloadIdleMonitor.idle);
        event.put("loadLevel", PreloadRuntime.getLoadLevel());

        sendReport(type, event, 1);
    }

    /**
     * Scene and preloadType are added only when non-empty. businessId and bundleName are put after
     * fillStats, so stats cannot overwrite them.
     */
    public static void reportBusinessExecution(String businessName, String scene, String preloadType, String bundleName, Map<String, String> options) {

        if (shouldReport() == false) {
            return;
        }

        Map<String, Object> event = new HashMap<>();

        if (options != null) {
            event.putAll(options);
        }

        event.put("businessName", businessName);

        if (!TextUtils.isEmpty(scene)) {
            event.put("scene", scene);
        }

        if (!TextUtils.isEmpty(preloadType)) {
            event.put("preloadType", preloadType);
        }

        UtilizationManager.getInstance().fillStats(
                event,
                bundleName,
                scene);

        event.put("businessId", bundleName);
        event.put("bundleName", bundleName);

        sendReport("preload_execution", event, 1);
    }

    public static void reportTaskExecution(String taskId, Map<String, String> options) {

        if (shouldReport() == false) {
            return;
        }

        Map<String, Object> event = new HashMap<>();

        if (options != null) {
            event.putAll(options);
        }

        event.put("taskId", taskId);
        sendReport("preload_execution", event, 1);
    }

    /**
     * wasHit is sent as 1 or 0. fillStats runs after the fixed keys and with a null scene, so it
     * may overwrite them.
     */
    public static void reportHit(String businessName, String preloadType, String bundleName, boolean status, Map<String, String> options) {

        if (shouldReport() == false) {
            return;
        }

        Map<String, Object> event = new HashMap<>();

        if (options != null) {
            event.putAll(options);
        }

        event.put("businessName", businessName);

        if (!TextUtils.isEmpty(preloadType)) {
            event.put("preloadType", preloadType);
        }

        event.put("businessId", bundleName);
        event.put("bundleName", bundleName);
        event.put("wasHit", status ? 1 : 0);

        /* 补充统计数据 */
        UtilizationManager.getInstance().fillStats(
                event,
                bundleName,
                null);

        sendReport("preload_hit", event, 1);
    }

    public static void reportUsed(String businessName, String bundleName, Map<String, String> options) {

        if (shouldReport() == false) {
            return;
        }

        Map<String, Object> event = new HashMap<>();

        if (options != null) {
            event.putAll(options);
        }

        event.put("businessName", businessName);
        event.put("businessId", bundleName);
        event.put("bundleName", bundleName);

        // The scene passed to fillStats comes from the caller's options "scene" entry, or is null
        // when that entry is absent.
        UtilizationManager.getInstance().fillStats(
                event,
                bundleName,
                (String) event.get("scene")
        );
        sendReport("preload_used", event, 1);
    }

    public static void reportTaskUsed(String taskId, Map<String, String> options) {

        if (shouldReport() == false) {
            return;
        }

        Map<String, Object> event = new HashMap<>();

        if (options != null) {
            event.putAll(options);
        }

        event.put("taskId", taskId);
        sendReport("preload_used", event, 1);
    }

    /* 设置上报比例 */

    public static void setSampleRate(double rate) {

        /* 0-无采样 */
        if (Double.compare(sampleRate, rate) != 0) {
            /* 重新计算是否采样 */
            sampled = Math.random() < rate;

            // The rate is stored after the redraw so later calls compare against it; passing the
            // current rate again keeps the earlier draw. A rate of 0 never samples, since
            // Math.random() returns values in [0, 1), and a rate of 1 always samples.
            sampleRate = rate;
        }
    }
}
