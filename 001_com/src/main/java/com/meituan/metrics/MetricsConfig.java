/*
 * Supplies fixed settings for metric collection: record and buffer limits, per-feature switches,
 * upload and collect intervals, priority and timeout. Each getter returns a constant and the class
 * is not final, so a subclass must override a getter to change its value.
 */
package com.meituan.metrics;

public class MetricsConfig {

    // 最大准备缓存个数
    public int getMaxRecords() {
        return 10;
    }
    // 最大缓存容量
    public int getMaxBufferSize() {
        return 1024;
    }

    public String getDefaultText(){
        return "";
    }


    public boolean isDebugEnabled() {
        return false;
    }

    // 是否开启网络监控
    public boolean isNetworkEnabled() {
        return false;
    }

    // 是否开启CPU监控
    public boolean isCpuEnabled() {
        return true;
    }

    // 是否开启内存监控
    public boolean isMemoryEnabled() {
        return true;
    }

    public boolean isFpsEnabled() {
        return true;
    }

    // 是否采集launch数据
    public boolean isLaunchEnabled() {
        return false;
    }

    // 是否采集crash数据
    public boolean isCrashEnabled() {
        return false;
    }

    public boolean isBatteryEnabled() {
        return true;
    }

    // 上报间隔
    public long getUploadInterval(){
        return 12000L;
    }

    // 采集间隔
    public long getCollectInterval() {
        return 5000;
    }

    /**
     * Long.MAX_VALUE puts no practical upper limit on duration.
     */
    public long getMaxDuration() {
        return Long.MAX_VALUE;
    }

    // 任务优先级
    public int getPriority() {
        return 0;
    }

    // 任务超时时间
    public int getTimeout() {
        // The underscore is only a digit separator; the value is 3000.
        return 3_000;
    }

    public boolean isTraceEnabled() {
        return false;
    }
}
