/*
 * Per-key counters of executions, usages and demands, kept as one record per day so that old days
 * can be dropped. Each record method increments today's record, creating it on first use, and
 * clears the cached rate; the readers sum over all records. getUtilizationRate caches its result
 * for 30 minutes, and expired days are pruned at most once per 30 minutes, during demand and rate
 * reads. The public methods are synchronized on the instance, and UtilizationStorage saves the
 * object as JSON through Gson.
 */
package com.sankuai.meituan.preload.impl.utilization;

import android.support.annotation.Keep;
import android.util.Pair;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.preload.impl.PreloadRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 使用率数据缓存类
 * 
 * <p>存储单个任务的执行次数和使用次数，并提供使用率计算功能</p>
 * <p>数据按日期存储，避免数据无限累积</p>
 */
@Keep
class UtilizationData implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // 缓存有效期：30分钟
    private static final long CACHE_VALIDITY = 30 * 60 * 1000;

    private String key; // 任务标识key
    private List<DailyRecord> records; // 按日期存储的记录列表
    /**
     * Transient, so Gson does not persist it. -1 means no cached value, and any value of 0 or more
     * is served until 30 minutes after cacheTime. Only the record methods reset it, so records
     * expiring do not clear it.
     */
    private transient volatile float cachedUtilizationRate = -1; // 缓存的使用率（-1表示未计算），volatile保证可见性
    private transient volatile long cacheTime = 0; // 缓存时间，volatile保证可见性
    /**
     * Not persisted, so the 5-second demand debounce starts fresh after a reload.
     */
    private transient long lastDemandTime = 0; // 最近一次有效Demand时间

    /**
     * Persisted with the counters, so the 30-minute cleanup throttle carries over a reload.
     */
    private long lastCleanupTime; // 上次清理过期数据的时间

    static {
        b.c(-5315914909080369239L);
    }
    
    /**
     * 每日数据存储结构
     */
    @Keep
    static class DailyRecord implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Today's record is found by exact equality with PreloadRuntime.getDayStartMillis(now).
         */
        public long dateTimestamp; // 当日凌晨的时间戳，用于识别日期
        public int executionCount; // 当日执行次数
        public int usageCount; // 当日使用次数
        public int demandCount; // 当日需求次数
        
        public DailyRecord(long dateTimestamp, int executionCount, int usageCount, int demandCount) {
            this.dateTimestamp = dateTimestamp;
            this.executionCount = executionCount;
            this.usageCount = usageCount;
            this.demandCount = demandCount;
        }
    }
    
    /**
     * 构造函数
     */
    public UtilizationData(String key) {
        this.key = key;
        this.records = new ArrayList<>();
        // Starting at now means a new object does not prune during its first 30 minutes.
        this.lastCleanupTime = System.currentTimeMillis();
    }
    
    /**
     * 清理超过指定天数的过期记录
     * 
     * @param retentionDays 保留天数
     */
    private void cleanupExpiredRecords(int retentionDays) {
        long now = System.currentTimeMillis();
        // 每半小时最多清理一次
        if (now - lastCleanupTime < CACHE_VALIDITY) {
            return;
        }
        
        // For example, retentionDays 15 gives a cutoff 1,296,000,000 ms back. At noon, with day
        // starts at midnight, the record from 15 days ago starts 15.5 days back and is removed,
        // while the one from 14 days ago starts 14.5 days back and stays, so today plus 14 earlier
        // days remain.
        long cutoffTime = now - retentionDays * 24 * 60 * 60 * 1000L;
        Iterator<DailyRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            DailyRecord record = iterator.next();
            // 移除空记录和过期记录
            if (record == null || record.dateTimestamp < cutoffTime) {
                iterator.remove();
            }
        }
        lastCleanupTime = now;
    }
    
    /**
     * 获取当日记录，如果不存在则创建
     */
    private DailyRecord getOrCreateTodayRecord() {
        // A record is appended only when no record has exactly today's start, so each day keeps a
        // single record as long as getDayStartMillis returns the same value throughout a day.
        long todayStart = PreloadRuntime.getDayStartMillis(System.currentTimeMillis());
        DailyRecord todayRecord = getTodayRecord();
        if (todayRecord == null) {
            todayRecord = new DailyRecord(todayStart, 0, 0, 0);
            records.add(todayRecord);
        }
        return todayRecord;
    }
    
    /**
     * 获取当日记录
     */
    private DailyRecord getTodayRecord() {
        long todayStart = PreloadRuntime.getDayStartMillis(System.currentTimeMillis());
        for (DailyRecord record : records) {
            // 跳过空记录
            if (record == null) {
                continue;
            }
            if (record.dateTimestamp == todayStart) {
                return record;
            }
        }
        return null;
    }
    
    /**
     * Sums demand over every record left after pruning, not only today's; for example, daily
     * demands of 2, 0 and 3 give 5.
     */
    public synchronized int getDemandCount(int retentionDays) {
        cleanupExpiredRecords(retentionDays);
        int demand = 0;
        for (DailyRecord record : records) {
            demand += record.demandCount;
        }
        return demand;
    }

    /**
     * 快照接口：返回当前执行次数与使用次数
     */
    public synchronized Pair<Integer, Integer> getExecutionAndUsageCount() {
        int execution = 0;
        int usage = 0;
        for (DailyRecord record : records) {
            // 跳过空记录
            if (record == null) {
                continue;
            }
            execution += record.executionCount;
            usage += record.usageCount;
        }
        return new Pair<>(execution, usage);
    }

    /**
     * 获取使用率（带缓存）
     * 
     * @param minExecutionCount 使用率统计最小执行次数
     * @param retentionDays 保留天数
     * @return 使用率，如果执行次数小于 minExecutionCount 则返回 1.0
     */
    public synchronized float getUtilizationRate(int minExecutionCount, int retentionDays) {
        // A cached value is returned without pruning. cacheTime is transient and is not restored
        // on reload, so the first call after a load always recomputes.
        if (cachedUtilizationRate >= 0 && System.currentTimeMillis() - cacheTime < CACHE_VALIDITY) {
            return cachedUtilizationRate;
        }
        
        // 清理过期数据
        cleanupExpiredRecords(retentionDays);
        
        // 计算总量
        int totalExecution = 0;
        int totalUsage = 0;
        for (DailyRecord record : records) {
            totalExecution += record.executionCount;
            totalUsage += record.usageCount;
        }
        // Below minExecutionCount the rate is forced to 1.0. For example, with a minimum of 5, a
        // key with 4 executions reads 1.0, while 10 executions with 1 usage give 0.1.
        if (totalExecution < minExecutionCount) {
            cachedUtilizationRate = 1.0f;
        } else {
            // The > 0 guard matters only when minExecutionCount is 0 or less; in that case a key
            // with no executions gets 0.0.
            cachedUtilizationRate = totalExecution > 0 ? (float) totalUsage / totalExecution : 0.0f;
        }
        cacheTime = System.currentTimeMillis();
        return cachedUtilizationRate;
    }
    
    /**
     * 记录需求次数（+1）
     *
     * @return true 表示计数成功；false 表示命中防抖被忽略
     */
    public synchronized boolean recordDemand() {
        long now = System.currentTimeMillis();
        // Demands within 5,000 ms of the last counted one are dropped, and the timestamp moves
        // only when a demand is counted. Calls at 0 s, 3 s and 6 s therefore count twice, at 0 s
        // and 6 s.
        if (now - lastDemandTime < 5_000L) {
            return false;
        }
        lastDemandTime = now;
        DailyRecord record = getOrCreateTodayRecord();
        record.demandCount++;
        // Demand does not enter the rate, but the cached rate is cleared anyway.
        invalidateCache();
        return true;
    }

    /**
     * 记录执行次数（+1）
     */
    public synchronized void recordExecution() {
        DailyRecord record = getOrCreateTodayRecord();
        record.executionCount++;
        invalidateCache();
    }
    
    /**
     * 记录使用次数（+1）
     */
    public synchronized void recordUsage() {
        DailyRecord record = getOrCreateTodayRecord();
        record.usageCount++;
        invalidateCache();
    }
    
    /**
     * 使缓存失效
     */
    private void invalidateCache() {
        // cacheTime is left unchanged; the -1 alone makes the next getUtilizationRate call
        // recompute.
        cachedUtilizationRate = -1;
    }
}
