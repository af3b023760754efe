/*
 * Holds the heat and CPU figures that ThermalPageTracker gathers for one page visit, keyed by page
 * name and its wall-clock entry time. The copy constructor lets getPageTrace return a frozen copy
 * of the open record.
 */
package com.sankuai.battery.thermal;

import com.meituan.android.paladin.PaladinLoader;

import org.json.JSONObject;

/**
 * 单个页面的热负载数据
 */
public class PageRecord {
    static {
        PaladinLoader.register(3486548057499591539L);
    }

    public String pageName;
    public long enterTime;
    public long durationMs;
    public double thermalScore = 0.0;
    public double avgCpu = 0.0;
    public double maxCpu = 0.0;
    public int cpuSampleCount = 0;
    public long highLoadDurationMs = 0;
    /**
     * A plain ratio of highLoadDurationMs to durationMs, not a percentage. It stays 0 until a
     * positive duration is known.
     */
    public double thermalLoadRate = 0.0;
    public JSONObject threadCpuInfo = null;

    public PageRecord(String pageName, long enterTime) {
        this.pageName = pageName;
        this.enterTime = enterTime;
    }

    // 浅拷贝 - 对threadCpuInfo不进行深度拷贝
    public PageRecord(PageRecord other) {
        this.pageName = other.pageName;
        this.enterTime = other.enterTime;
        this.durationMs = other.durationMs;
        this.thermalScore = other.thermalScore;
        this.avgCpu = other.avgCpu;
        this.maxCpu = other.maxCpu;
        this.cpuSampleCount = other.cpuSampleCount;
        this.highLoadDurationMs = other.highLoadDurationMs;
        this.thermalLoadRate = other.thermalLoadRate;
        this.threadCpuInfo = other.threadCpuInfo;
    }
}
