/*
 * Singleton that decides whether a warmed-up preload task may run, based on its recorded usage
 * rate, and records the events that feed that rate. Execution and usage are counted per task name
 * plus scene, demand per task name only. All three are written through UtilizationStorage on a
 * single background executor, while admission checks and fillStats read storage on the caller's
 * thread. init must run first: until then enabled is false and storage is null, so each method
 * returns early, admits the task or returns nothing. Each rejection leaves one reason per task
 * name, which consumeNotHitReason hands back once.
 */
package com.sankuai.meituan.preload.impl.utilization;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.interfaces.StagedTask;
import com.sankuai.meituan.preload.impl.ServiceBasedPreloadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * 使用率管理器
 * 
 * <p>管理预加载任务的使用率数据，包括执行、使用事件记录和使用率计算</p>
 * <p>使用 ConcurrentHashMap 缓存优化频繁读写，异步持久化到 CIPStorageCenter</p>
 */
public class UtilizationManager {
    // 是否启用使用率统计
    private boolean enabled;
    /**
     * Null until init; each path that reads it checks enabled or null first, so calls made before
     * init return defaults.
     */
    private UtilizationStorage storage;

    // 使用率统计最小执行次数
    private int minExecutionCount = 5;
    // 使用率统计保留天数
    private int retentionDays = 15;
    // 使用率准入阈值
    private float utilizationThreshold = 0.2f;

    // 兜底豁免需求量阈值
    private float demandThreshold = 0.4f;
    
    /**
     * A single thread runs the recording tasks in submission order, so counter updates, and any
     * flush they trigger, never overlap one another.
     */
    private final Executor executor = Jarvis.newSingleThreadExecutor("Preload-UtilizationManager");

    /**
     * Holds one pending reason per task name; a newer rejection replaces the older one, and
     * consumeNotHitReason removes it.
     */
    private final Map<String, CacheEntry> notHitRecords = new ConcurrentHashMap<>();

    static {
        b.c(-949762883383959999L);
    }

    private static class CacheEntry {
        String reason;
        Map<String, Object> extras;
        long timestamp;
        CacheEntry(String reason, Map<String, Object> extras) {
            this.reason = reason;
            this.extras = extras;
            this.timestamp = System.currentTimeMillis();
        }
    }

    /**
     * The holder class delays building the singleton until the first getInstance call, and class
     * initialization guarantees it is built once.
     */
    private static class InstanceHolder {
        static final UtilizationManager INSTANCE = new UtilizationManager();
    }

    private UtilizationManager() {}

    public static UtilizationManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * For example, ("feed", "home") gives "feed#home" and ("feed", null) gives "feed". An empty
     * task name gives "unknown" whatever the scene, so the result is never empty.
     */
    private String buildKey(String taskName, String sceneId) {
        if (TextUtils.isEmpty(taskName)) return "unknown";
        if (TextUtils.isEmpty(sceneId)) return taskName;
        return taskName + "#" + sceneId;
    }

    /**
     * Demand is looked up by the bare task name, matching how demandTask stores it, never by the
     * task#scene key.
     */
    private int getDemandCount(String taskName) {
        if (TextUtils.isEmpty(taskName)) return 0;
        if (storage != null) {
            return storage.getDemandCount(taskName, retentionDays);
        }
        return 0;
    }

    /**
     * A missing key or missing storage reads as 1.0, which admits the task in
     * checkUtilizationAdmission.
     */
    private float getUtilizationRate(String key) {
        if (TextUtils.isEmpty(key)) {
            return 1.0f;
        }

        if (storage != null) {
            return storage.getUtilizationRate(key, minExecutionCount, retentionDays);
        }

        return 1.0f;
    }

    private void applyDemand(String taskName) {
        if (!enabled || TextUtils.isEmpty(taskName)) {
            return;
        }

        if (storage != null) {
            storage.recordDemand(taskName);
        }
    }

    private void applyExecution(String key) {
        if (!enabled || TextUtils.isEmpty(key)) {
            return;
        }

        if (storage != null) {
            storage.recordExecution(key);
        }
    }

    private void applyUsage(String key) {
        if (!enabled || TextUtils.isEmpty(key)) {
            return;
        }

        if (storage != null) {
            storage.recordUsage(key);
        }
    }

    /**
     * Reads on the caller's thread, so writes still queued on the executor are not counted yet.
     * Reading an unseen key also creates an empty entry for it in storage.
     */
    public void fillStats(@NonNull Map<String, Object> result, String taskName, String sceneId) {
        if (!enabled || storage == null) return;
        String key = buildKey(taskName, sceneId);
        Pair<Integer, Integer> ec = storage.getExecutionAndUsageCount(key);
        result.put("execution_count", ec.first);
        result.put("usage_count", ec.second);
        result.put("demand_count", getDemandCount(taskName));
        result.put("utilization_retention_days", retentionDays);
        result.put("utilization_threshold", utilizationThreshold);
        result.put("demand_threshold", demandThreshold);
    }

    /**
     * 使用率准入判断
     *
     * @return true 表示使用率满足准入条件，false 表示不满足
     */
    public boolean checkUtilizationAdmission(StagedTask task) {
        // Every task is admitted while disabled, as is any task that is not a
        // ServiceBasedPreloadTask.
        if (!enabled || !(task instanceof ServiceBasedPreloadTask)) {
            return true;
        }
        ServiceBasedPreloadTask sbt = (ServiceBasedPreloadTask) task;
        // 未应用预热的任务直接准入
        if (!sbt.warmupApplied) {
            return true;
        }
        // The rate is kept per bundleName and scene, but the demand exemption below uses
        // bundleName alone, so demand from any scene can admit a scene whose rate is low.
        String key = buildKey(sbt.bundleName, sbt.scene);
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        float rate = getUtilizationRate(key);
        // With a threshold of 0.2, a key with 10 executions and 1 usage has a rate of 0.1 and goes
        // on to the demand check.
        if (rate >= utilizationThreshold) {
            return true;
        }
        int demandCount = getDemandCount(sbt.bundleName);
        // The exemption scales with the retention window: 0.4 × 15 = 6, so 6 or more counted
        // demands over the kept days admit the task. The int cast drops any fraction.
        int bonus = (int) (demandThreshold * retentionDays);
        if (demandCount >= bonus) {
            XLog.d("Preload-UtilizationManager", " checkUtilizationAdmission 使用率不满足但需求量满足豁免条件: ",
                    task.getName(), ", demandCount: ", demandCount,
                    ", threshold: ", bonus);
            return true;
        }
        XLog.d("Preload-UtilizationManager", " checkUtilizationAdmission 使用率不满足准入条件: ",
                task.getName(), ", rate: ", rate, ", threshold: ", utilizationThreshold,
                ", demandCount: ", demandCount, ", demandThreshold: ", bonus);
        Map<String, Object> stats = new HashMap<>();
        stats.put("reject_rate", rate);
        stats.put("reject_threshold", utilizationThreshold);
        stats.put("reject_demand_count", demandCount);
        stats.put("reject_demand_threshold", bonus);
        // Stored under bundleName, the same name that consumeNotHitReason and clearNotHitReason
        // take.
        recordNotAdmitted(sbt.bundleName, "utilization_not_admitted", stats);
        return false;
    }

    /**
     * Removes as it reads, so each reason is reported only once. The result is a new HashMap with
     * the reason under preload_not_hit_reason and the extras merged after it, so an extras key
     * with that same name would overwrite the reason.
     */
    public Map<String, Object> consumeNotHitReason(String taskName) {
        if (TextUtils.isEmpty(taskName)) {
            return null;
        }
        CacheEntry entry = notHitRecords.remove(taskName);

        if (entry != null) {
            Map<String, Object> res = new HashMap<>();
            res.put("preload_not_hit_reason", entry.reason);
            if (entry.extras != null) {
                res.putAll(entry.extras);
            }
            return res;
        }
        return null;
    }

    /**
     * 初始化方法
     */
    public void init(Context context, boolean enabled,
                     int minExecutionCount, int retentionDays,
                     float utilizationThreshold,
                     float demandThreshold) {
        // Calling init again replaces the settings, re-initializes the storage singleton and
        // registers one more background listener.
        this.enabled = enabled;
        storage = UtilizationStorage.getInstance();
        storage.init(context);
        this.minExecutionCount = minExecutionCount;
        this.retentionDays = retentionDays;
        this.utilizationThreshold = utilizationThreshold;
        this.demandThreshold = demandThreshold;
        // Whenever AppBus reports the app going to background, pending counters are flushed
        // through persistDirty.
        AppBus.getInstance().register((AppBus.OnBackgroundListener) this::onAppBackground);
    }

    private void onAppBackground() {
        storage.persistDirty();
    }

    private void applyDemandTask(String taskName) {
        applyDemand(taskName);
    }

    /**
     * 记录需求（+1）
     */
    public void demandTask(String taskName) {
        if (!enabled) {
            return;
        }
        // Work is queued rather than done inline, so the 5-second demand debounce runs on the
        // executor thread.
        executor.execute(() -> applyDemandTask(taskName));
    }

    /**
     * 记录执行次数（+1）
     */
    public void executionTask(String taskName, String sceneId) {
        if (!enabled) {
            return;
        }
        // The key is built on the caller's thread, so the lambda captures a fixed string.
        String key = buildKey(taskName, sceneId);
        executor.execute(() -> applyExecution(key));
    }

    /**
     * 记录使用次数（+1）
     */
    public void usageTask(String taskName, String sceneId) {
        if (!enabled) {
            return;
        }
        String key = buildKey(taskName, sceneId);
        executor.execute(() -> applyUsage(key));
    }

    /**
     * 记录未命中原因
     *
     * @param extras 自定义扩展数据（如拒绝准入的阈值、需求量等）
     */
    public void recordNotAdmitted(String taskName, String reason, Map<String, Object> extras) {
        if (!enabled || TextUtils.isEmpty(taskName)) {
            return;
        }
        // The extras map is stored by reference, not copied.
        notHitRecords.put(taskName, new CacheEntry(reason, extras));
    }

    /**
     * 清除未命中原因
     */
    public void clearNotHitReason(String taskName) {
        if (TextUtils.isEmpty(taskName)) {
            return;
        }
        notHitRecords.remove(taskName);
    }
}
