package com.sankuai.battery.event;

import android.content.Context;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.metrics.JSRuntimeInfo;
import com.sankuai.battery.utils.BatteryUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keep leaves this class and its member names intact during code shrinking.
 */
@Keep
public class ThermalStatusEvent {
    /**
     * This event-level flag is kept apart from each ThermalInfo's own batteryTemp. Setting one
     * never changes the other.
     */
    private boolean isBatteryTemp;
    private ThermalStatus liveThermalStatus;
    /**
     * Holds one ThermalInfo per Integer key. ConcurrentHashMap allows concurrent reads and
     * updates, but it rejects null keys and null values with NullPointerException.
     */
    private final ConcurrentHashMap<Integer, ThermalInfo> thermalInfoMap;

    static {
        b.c(1628160658399716161L);
    }

    /**
     * The map is created once here and the field is final. Every caller of getThermalInfoMap
     * therefore shares the same instance for the life of this event.
     */
    public ThermalStatusEvent() {
        this.thermalInfoMap = new ConcurrentHashMap<>();
    }

    /**
     * Sums and the sample count grow separately, and the averages divide them only when read.
     * Fields have no synchronization, so updates to one instance from several threads need outside
     * locking.
     */
    public static class ThermalInfo {
        private Map<String, Double> processUsage;
        private Map<String, Object> tags;
        private Map<String, Object> attributes;
        private Map<String, Object> networkStats;
        private long lastSeenTime;
        /**
         * temperatureScore, averageScore and peakScore are boxed Doubles and stay null until set.
         * Unboxing a getter result before then throws NullPointerException.
         */
        private Double temperatureScore;
        private String deviceId;
        private Double averageScore;
        private Double peakScore;
        private String sessionId;
        private boolean batteryTemp;
        private double cpuUsageSum;
        private int sampleCount;
        private boolean charging;
        private int temperatureSum;
        private String id;
        private String sceneName;
        private int maxTemperature;
        private long batteryTime;
        private long foregroundTime;
        private long lastUpdateTime;
        private long memoryBytes;
        private String thermalState;
        private String packageName;
        private String pageName;
        private String pageLabel;
        private String pageUrl;
        private String processName;
        private String refererUrl;
        private boolean foreground;
        private long trafficBytes;
        private ThermalDetail detail;
        private Map<Integer, List<JSRuntimeInfo>> runtimeInfos;
        private LinkedHashMap<String, Double> topScores;
        private double cpuScore;
        private double memoryScore;
        private Map<String, Double> uriScores;
        /**
         * The list is created with the object and never replaced. getRecords hands out this same
         * ArrayList, which is not synchronized.
         */
        private final List<Map<String, Object>> records = new ArrayList<>();

        /**
         * Uses floating division, and returns 0.0 with no samples instead of NaN. A sum of 150.0
         * over 4 samples gives 37.5.
         */
        public double getAverageCpuUsage() {
            return this.sampleCount > 0 ? this.cpuUsageSum / ((double) this.sampleCount) : 0.0D;
        }

        /**
         * Integer division truncates, so a sum of 83 over 2 samples gives 41, not 41.5. With zero
         * samples it returns 0 rather than throwing ArithmeticException.
         */
        public int getAverageTemperature() {
            return this.sampleCount > 0 ? this.temperatureSum / this.sampleCount : 0;
        }

        // Keeps the highest temperature seen so far.
        public void updateMaxTemperature(int t) {
            // maxTemperature starts at 0, so if every reading is 0 or below, the result stays 0.
            if (t > this.maxTemperature) {
                this.maxTemperature = t;
            }
        }

        public Map<String, Double> getProcessUsage() {
            return this.processUsage;
        }

        public String getProcessName() {
            return this.processName;
        }

        public int getMaxTemperature() {
            return this.maxTemperature;
        }

        public long getBatteryTime() {
            return this.batteryTime;
        }

        public ThermalDetail getDetail() {
            return this.detail;
        }

        public long getMemoryBytes() {
            return this.memoryBytes;
        }

        public String getThermalState() {
            return this.thermalState;
        }

        public long getTrafficBytes() {
            return this.trafficBytes;
        }

        public LinkedHashMap<String, Double> getTopScores() {
            return this.topScores;
        }

        /**
         * Boxes the primitive field, so this never returns null.
         */
        public Long getLastSeenTime() {
            return this.lastSeenTime;
        }

        public long getLastUpdateTime() {
            return this.lastUpdateTime;
        }

        public String getDeviceId() {
            return this.deviceId;
        }

        public Double getPeakScore() {
            return this.peakScore;
        }

        public Double getAverageScore() {
            return this.averageScore;
        }

        public boolean isBatteryTemp() {
            return this.batteryTemp;
        }

        public boolean isForeground() {
            return this.foreground;
        }

        public void setCpuScore(double cpuScore) {
            this.cpuScore = cpuScore;
        }

        public void setMemoryScore(double memoryScore) {
            this.memoryScore = memoryScore;
        }

        public void setAttributes(Map<String, Object> attributes) {
            this.attributes = attributes;
        }

        public void setRefererUrl(String refererUrl) {
            this.refererUrl = refererUrl;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setTemperatureScore(Double temperatureScore) {
            this.temperatureScore = temperatureScore;
        }

        public void setTags(Map<String, Object> tags) {
            this.tags = tags;
        }

        public void setPageLabel(String pageLabel) {
            this.pageLabel = pageLabel;
        }

        public void setForeground(boolean foreground) {
            this.foreground = foreground;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        /**
         * sampleCount is the divisor for both averages, so call this once per sample alongside
         * addTemperature. For example, readings 40 and 42 with only one recordSample average to
         * 82, not 41.
         */
        public void recordSample() {
            this.sampleCount++;
        }

        public void setForegroundTime(long foregroundTime) {
            this.foregroundTime = foregroundTime;
        }

        public void addRecord(Map<String, Object> record) {
            this.records.add(record);
        }

        public void setCharging(boolean charging) {
            this.charging = charging;
        }

        public void sampleCpuUsage(Context context) {
            this.cpuUsageSum += (double) BatteryUtils.getScreenBrightness(context);
        }

        public void setBatteryTemp(boolean batteryTemp) {
            this.batteryTemp = batteryTemp;
        }

        /**
         * Adds to the sum only; sampleCount is left unchanged.
         */
        public void addTemperature(int temperature) {
            this.temperatureSum += temperature;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getCpuScore() {
            return this.cpuScore;
        }

        public void setRuntimeInfos(Map<Integer, List<JSRuntimeInfo>> runtimeInfos) {
            this.runtimeInfos = runtimeInfos;
        }

        public double getMemoryScore() {
            return this.memoryScore;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public Map<String, Object> getAttributes() {
            return this.attributes;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setNetworkStats(Map<String, Object> networkStats) {
            this.networkStats = networkStats;
        }

        public String getRefererUrl() {
            return this.refererUrl;
        }

        public void setUriScores(Map<String, Double> uriScores) {
            this.uriScores = uriScores;
        }

        public String getSessionId() {
            return this.sessionId;
        }

        public void setProcessUsage(Map<String, Double> processUsage) {
            this.processUsage = processUsage;
        }

        public Double getTemperatureScore() {
            return this.temperatureScore;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        public int getSampleCount() {
            return this.sampleCount;
        }

        public Map<String, Object> getTags() {
            return this.tags;
        }

        public void setBatteryTime(long batteryTime) {
            this.batteryTime = batteryTime;
        }

        public String getPageLabel() {
            return this.pageLabel;
        }

        public void setDetail(ThermalDetail detail) {
            this.detail = detail;
        }

        public String getPageName() {
            return this.pageName;
        }

        public void setMemoryBytes(long memoryBytes) {
            this.memoryBytes = memoryBytes;
        }

        public long getForegroundTime() {
            return this.foregroundTime;
        }

        public void setThermalState(String thermalState) {
            this.thermalState = thermalState;
        }

        public boolean isCharging() {
            return this.charging;
        }

        public void setTrafficBytes(long trafficBytes) {
            this.trafficBytes = trafficBytes;
        }

        public String getId() {
            return this.id;
        }

        public void setTopScores(LinkedHashMap<String, Double> topScores) {
            this.topScores = topScores;
        }

        public Map<Integer, List<JSRuntimeInfo>> getRuntimeInfos() {
            return this.runtimeInfos;
        }

        /**
         * Unboxes into a primitive field, so passing null throws NullPointerException.
         */
        public void setLastSeenTime(Long lastSeenTime) {
            this.lastSeenTime = lastSeenTime;
        }

        public List<Map<String, Object>> getRecords() {
            return this.records;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getPageUrl() {
            return this.pageUrl;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getSceneName() {
            return this.sceneName;
        }

        public void setPeakScore(Double peakScore) {
            this.peakScore = peakScore;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public void setAverageScore(Double averageScore) {
            this.averageScore = averageScore;
        }

        public Map<String, Object> getNetworkStats() {
            return this.networkStats;
        }

        public Map<String, Double> getUriScores() {
            return this.uriScores;
        }
    }

    public ConcurrentHashMap<Integer, ThermalInfo> getThermalInfoMap() {
        return this.thermalInfoMap;
    }

    // The live status is not exposed; always null.
    public ThermalStatus getThermalStatus() {
        return null;
    }

    public boolean isBatteryTemp() {
        return this.isBatteryTemp;
    }

    public void setBatteryTemp(boolean isBatteryTemp) {
        this.isBatteryTemp = isBatteryTemp;
    }

    public void setLiveThermalStatus(ThermalStatus thermalStatus) {
    }
}
