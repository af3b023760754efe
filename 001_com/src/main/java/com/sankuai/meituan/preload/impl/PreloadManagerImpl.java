/*
 * Wires the preload engine together at startup and provides the MetricsReporter that PreloadFacade
 * delegates to. init prepares the dispatcher and runtime, installs the reporter as the facade
 * engine, then registers two built-in services through that same reporter. The reporter routes
 * task registration to ServiceRegistry and task submission to PreloadDispatcher. Usage, execution
 * and hit reports update UtilizationManager counters first and then go to PreloadReporter.
 * Registration and lookup depend on the dispatcher's new-preload switch.
 */
package com.sankuai.meituan.preload.impl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sankuai.meituan.interfaces.AppEnvironment;
import com.sankuai.meituan.interfaces.ConditionConfig;
import com.sankuai.meituan.interfaces.MetricsReporter;
import com.sankuai.meituan.interfaces.PreloadFacade;
import com.sankuai.meituan.interfaces.PreloadTask;
import com.sankuai.meituan.interfaces.StagedTask;
import com.sankuai.meituan.preload.impl.utilization.UtilizationManager;
import com.sankuai.meituan.interfaces.TaskCallback;
import com.sankuai.meituan.interfaces.Trigger;
import com.sankuai.meituan.preload.impl.service.MrnDataPrefetchService;
import com.sankuai.meituan.preload.impl.service.PreDownloadService;

import java.util.HashMap;
import java.util.Map;

@Keep
public class PreloadManagerImpl {
    static {
        com.meituan.android.paladin.b.c(5100168507596718939L);
    }

    /**
     * The only MetricsReporter instance; it is stateless itself, and all state lives in the
     * singletons it calls.
     */
    private static final MetricsReporter preloadManagerInstance = new MetricsReporter() {

        @Override
        public int size() {
            // Returns 1 while the new-preload switch is off and 3 while it is on.
            if (!PreloadDispatcher.getInstance().isNewPreloadEnabled()) {
                return 1;
            }

            return 3;
        }

        @Override
        public void reportMetric(String businessName, String bundleName, Map<String, String> options) {
            // Null options give a null scene; the usage counter is updated before the report is
            // sent, so the report's stats include this use.
            String scene = options != null ? options.get("scene") : null;
            UtilizationManager.getInstance().usageTask(bundleName, scene);
            PreloadReporter.reportUsed(businessName, bundleName, options);
        }

        @Override
        public void reportLog(String businessName, String scene, String preloadType, String bundleName, Map<String, String> options) {
            UtilizationManager.getInstance().executionTask(bundleName, scene);
            PreloadReporter.reportBusinessExecution(businessName, scene, preloadType, bundleName, options);
        }

        /**
         * 上报统计
         */
        @Override
        public void reportStat(@NonNull String taskId, Map<String, String> options) {
            PreloadReporter.reportTaskExecution(taskId, options);
        }

        @Override
        public void reportEvent(@NonNull String eventName, @Nullable Map<String, Object> params) {
            PreloadDispatcher.getInstance().triggerCustomEvent(eventName, params);
        }

        @Override
        public void reportFeedback(@NonNull String taskId, Map<String, String> params) {
            PreloadReporter.reportTaskUsed(taskId, params);
        }

        @Override
        public void putTask(String taskId, PreloadTask task) {
            // With the switch off, registrations are dropped silently, including the built-in ones
            // registered during init.
            if (!PreloadDispatcher.getInstance().isNewPreloadEnabled()) {
                return;
            }
            if (TextUtils.isEmpty(taskId) || task == null) {
                // Empty ids and null tasks are ignored rather than stored.
                return;
            }
            ServiceRegistry.register(taskId, task);
        }

        @Override
        public PreloadTask getTask(String taskId) {
            if (!PreloadDispatcher.getInstance().isNewPreloadEnabled()) {
                // Lookups return null while the switch is off, even for tasks registered earlier.
                return null;
            }

            if (TextUtils.isEmpty(taskId)) {
                return null;
            }

            return ServiceRegistry.getService(taskId);
        }

        @Override
        public void submit(@NonNull StagedTask task, @Nullable TaskCallback callback) {
            PreloadDispatcher.getInstance().addTask(task, callback);
        }

        @Override
        public void reportTask(@NonNull String taskName, @NonNull String event, @NonNull Map<String, Object> params,
                               @NonNull Trigger trigger, @Nullable ConditionConfig config, @Nullable TaskCallback callback) {
            // The event name becomes the staged task's name, taskName is passed separately to
            // ServiceBasedPreloadTask, and the result goes through submit into the dispatcher
            // queue.
            StagedTask.TaskConfig taskConfig = new StagedTask.TaskConfig.Builder()
                    .setName(event)
                    .setParams(params)
                    .setTrigger(trigger)
                    .setAppInfo(config)
                    .build();
            StagedTask stagedTask = new ServiceBasedPreloadTask(taskName, taskConfig);
            submit(stagedTask, callback);
        }

        @Override
        public void reportStatus(String businessName, String preloadType, String bundleName, boolean status, Map<String, String> options) {
            UtilizationManager.getInstance().demandTask(bundleName);
            // Misses carry the not-hit reason in their report; hits send the caller's options
            // unchanged.
            if (!status) {
                /* 未命中时合并未命中原因 */
                PreloadReporter.reportHit(businessName, preloadType, bundleName, status, mergeTrackingParams(bundleName, options));
            } else {
                PreloadReporter.reportHit(businessName, preloadType, bundleName, status, options);
            }
        }

        // Options go in first, so reason entries with the same key overwrite them. The scheduler's
        // reason takes priority, and the UtilizationManager reason is consumed only when the
        // scheduler has none. Every value is turned into a String with String.valueOf, so a null
        // value becomes "null" and 3 becomes "3".
        private Map<String, String> mergeTrackingParams(String bundleName, Map<String, String> options) {
            Map<String, Object> stats = new HashMap<>();
            if (options != null) {
                stats.putAll(options);
            }

            Map<String, Object> notHitReason = PreloadScheduler.getInstance().getNotHitReason(bundleName);
            if (notHitReason != null) {
                stats.putAll(notHitReason);
            } else {
                Map<String, Object> consumed = UtilizationManager.getInstance().consumeNotHitReason(bundleName);
                if (consumed != null) {
                    stats.putAll(consumed);
                }
            }

            Map<String, String> result = new HashMap<>();
            for (Map.Entry<String, Object> entry : stats.entrySet()) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return result;
        }
    };

    public static void init(AppEnvironment environment) {
        // The dispatcher is initialized before registerInnerService, because putTask consults its
        // switch, and the runtime is initialized before reports read its context or load level.
        PreloadDispatcher.getInstance().init(environment);
        PreloadRuntime.init(environment);
        PreloadFacade.setEngine(preloadManagerInstance);
        registerInnerService();
    }

    private static void registerInnerService() {
        MetricsReporter reporter = preloadManagerInstance;
        // The built-in services are registered through putTask, so they are skipped when the
        // switch is off at init time.
        reporter.putTask("preload.storage.file.download", new PreDownloadService());
        reporter.putTask("preload.container.mrn.prefetch", new MrnDataPrefetchService());
    }

    public static void triggerAppStart() {
        // Signals the dispatcher that lazy initialization may proceed; it is separate from init,
        // so it can be called later in startup.
        PreloadDispatcher.getInstance().markLazyInitReady();
    }
}
