/*
 * Process-wide cache of UtilizationData per key, backed by a CIPStorageCenter store. Each key's
 * data is a JSON string under preload_util_ plus the key, and the set of keys is kept under
 * preload_util_index. Reads load entries lazily into a concurrent map. Record methods update the
 * in-memory object and mark its key dirty, and dirty keys are written in a batch once 10 are
 * pending, once more than 2 minutes have passed since the last write, or whenever persistDirty is
 * called. init must run before any other call, since every load and save goes through
 * storageCenter.
 */
package com.sankuai.meituan.preload.impl.utilization;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 使用率持久化存储管理器
 */
public class UtilizationStorage {
    private CIPStorageCenter storageCenter;
    // 任务使用率数据缓存（用于快速读写）
    private final Map<String, UtilizationData> usageCache = new ConcurrentHashMap<>();
    // 脏数据标记（用于批量持久化）
    private final Set<String> dirtyKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());
    // 上次持久化时间
    private long lastPersistTime = System.currentTimeMillis();
    // 任务key索引列表（用于快速查找已缓存的任务）
    private final Set<String> keyIndex = Collections.newSetFromMap(new ConcurrentHashMap<>());
    // Gson 实例（用于 JSON 序列化/反序列化）
    private final Gson gson = new Gson();

    static {
        b.c(2603197697585413341L);
    }

    private static class InstanceHolder {
        private static final UtilizationStorage INSTANCE = new UtilizationStorage();
    }
    private UtilizationStorage() {}
    public static UtilizationStorage getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns null both when nothing is stored and when the read or parse fails, so a bad entry is
     * replaced by an empty object and overwritten on that key's next flush.
     */
    private UtilizationData loadData(String key) {
        try {
            String storageKey = "preload_util_" + key;
            String json = storageCenter.getString(storageKey, "");
            if (!TextUtils.isEmpty(json)) {
                // 使用 Gson 反序列化
                return gson.fromJson(json, UtilizationData.class);
            }
        } catch (Exception e) {
            XLog.e("Preload-UtilizationStorage", " loadData 加载使用率数据异常: key=", key, e);
        }
        return null;
    }

    /**
     * Keeps only index entries whose data key exists, and rewrites the index if any were dropped.
     * Keys that were indexed but never had data written therefore disappear from the index on the
     * next start.
     */
    private void loadKeyIndex() {
        try {
            Set<String> indexList = storageCenter.getStringSet("preload_util_index", new HashSet<>());
            // 验证索引中的key是否都存在数据
            Set<String> validKeys = new HashSet<>();
            int invalidKeyCount = 0;
            for (String key : indexList) {
                String storageKey = "preload_util_" + key;
                if (storageCenter.isExist(storageKey)) {
                    validKeys.add(key);
                } else {
                    invalidKeyCount++;
                }
            }
            // Adds to what keyIndex already holds, so a repeated init does not drop keys created
            // since.
            keyIndex.addAll(validKeys);
            // 如果发现无效的key，更新索引
            if (invalidKeyCount > 0) {
                saveKeyIndex();
            }
        } catch (Exception e) {
            XLog.e("Preload-UtilizationStorage", " loadKeyIndex 异常: ", e);
        }
    }

    /**
     * The threshold check runs on the recording thread, so the call that crosses the threshold
     * also performs the flush.
     */
    private void markDirty(String key) {
        dirtyKeys.add(key);
        if (shouldPersist()) {
            persistDirty();
        }
    }

    private void saveKeyIndex() {
        try {
            storageCenter.setStringSet("preload_util_index", keyIndex);
        } catch (Exception e) {
            XLog.e("Preload-UtilizationStorage", " saveKeyIndex 异常: ", e);
        }
    }

    /**
     * For example, 9 dirty keys 90 s after the last write do not flush, while a 10th key, or any
     * mark after 120,000 ms, does. lastPersistTime starts when the singleton is created.
     */
    private boolean shouldPersist() {
        return dirtyKeys.size() >= 10 ||
                System.currentTimeMillis() - lastPersistTime > 120000L;
    }

    public int getDemandCount(String key, int retentionDays) {
        // Reading creates and caches an empty entry for an unknown key and adds it to keyIndex,
        // but does not mark it dirty.
        UtilizationData data = getOrCreateData(key);
        if (data == null) return 0;
        return data.getDemandCount(retentionDays);
    }

    /**
     * 快照接口：返回 key 对应的执行次数与使用次数
     */
    public Pair<Integer, Integer> getExecutionAndUsageCount(String key) {
        UtilizationData data = getOrCreateData(key);
        if (data == null) return new Pair<>(0, 0);
        return data.getExecutionAndUsageCount();
    }

    /**
     * Two threads that miss at once may both load or create an object; putIfAbsent keeps the
     * first, and both return it, so every caller shares a single object per key.
     */
    public UtilizationData getOrCreateData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        
        UtilizationData data = usageCache.get(key);
        if (data == null) {
            data = loadData(key);
            if (data == null) {
                data = new UtilizationData(key);
                keyIndex.add(key);
            }
            UtilizationData existing = usageCache.putIfAbsent(key, data);
            if (existing != null) {
                data = existing;
            }
        }
        return data;
    }

    public float getUtilizationRate(String key, int minExecutionCount, int retentionDays) {
        UtilizationData data = getOrCreateData(key);
        if (data == null) return 1.0f;
        return data.getUtilizationRate(minExecutionCount, retentionDays);
    }

    public void init(Context context) {
        storageCenter = CIPStorageCenter.instance(context, "pre_load_cip", 2);
        loadKeyIndex();
    }

    /**
     * 批量持久化脏数据
     * <p>将所有标记为脏数据的缓存数据持久化到存储中，同时更新索引列表</p>
     * <p>会更新最后持久化时间</p>
     */
    public synchronized void persistDirty() {
        if (dirtyKeys.isEmpty()) {
            return; // 没有脏数据，无需持久化
        }
        // Copying and then clearing lets keys marked while the writes below run stay queued for
        // the next pass. The method is synchronized, so the executor's inline flush and the
        // background listener never write at the same time.
        Set<String> keysToPersist = new HashSet<>(dirtyKeys);
        dirtyKeys.clear();
        // 持久化每个脏key对应的数据
        for (String key : keysToPersist) {
            UtilizationData data = usageCache.get(key);
            if (data != null) {
                try {
                    // 序列化为 JSON 字符串并持久化
                    String storageKey = "preload_util_" + key;
                    // Gson leaves out the transient fields (cached rate, cache time and last
                    // demand time); the key, the daily records and lastCleanupTime are written.
                    String json = gson.toJson(data);
                    storageCenter.setString(storageKey, json);
                } catch (Exception e) {
                    XLog.e("Preload-UtilizationStorage", " persistToStorage 持久化异常: key=", key, e);
                }
            }
        }
        // The whole index is rewritten on every flush, including keys that were only read and
        // never recorded.
        saveKeyIndex();
        lastPersistTime = System.currentTimeMillis();
    }

    /**
     * 记录需求事件（+1）并标记为脏数据
     */
    public void recordDemand(String key) {
        UtilizationData data = getOrCreateData(key);
        if (data == null) {
            return;
        }
        // Only a demand that passes the 5-second debounce marks the key dirty; every execution and
        // usage below marks it.
        if (data.recordDemand()) {
            markDirty(key);
        }
    }

    /**
     * 记录执行事件（+1）并标记为脏数据
     */
    public void recordExecution(String key) {
        UtilizationData data = getOrCreateData(key);
        if (data == null) {
            return;
        }
        data.recordExecution();
        markDirty(key);
    }

    /**
     * 记录使用事件（+1）并标记为脏数据
     */
    public void recordUsage(String key) {
        UtilizationData data = getOrCreateData(key);
        if (data == null) {
            return;
        }
        data.recordUsage();
        markDirty(key);
    }
}
