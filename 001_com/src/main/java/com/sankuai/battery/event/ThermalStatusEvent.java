/*
 * Carries a ConcurrentHashMap of ThermalInfo records keyed by Integer, together with a
 * battery-temperature flag. Each ThermalInfo gathers samples through paired calls: addTemperature
 * and updateScreenBrightness add to running sums, updateMaxTemperature keeps a peak, and
 * increaseCount advances the shared divisor. getAvgTemperature and getScreenBrightness then turn
 * those totals into averages. Most other ThermalInfo fields are plain values or references behind
 * a getter and setter. The map is created once and handed out directly, so callers add, read and
 * remove entries on it rather than through this class.
 */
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

@Keep
public class ThermalStatusEvent {
    /**
     * False until setBatteryTemp(true) is called; only that setter changes it.
     */
    private boolean isBatteryTemp;
    private ThermalStatus liveThermalStatus;
    /**
     * Final and built in the constructor, so it is never null and never swapped out.
     * ConcurrentHashMap refuses null keys and values, so putting either throws
     * NullPointerException. The map's concurrency covers only its entries; the fields inside a
     * ThermalInfo have no locking of their own.
     */
    private final ConcurrentHashMap<Integer, ThermalInfo> thermalInfoMap;

    static {
        // Runs once at class initialisation, before any instance is built.
        b.c(1628160658399716161L);
    }

    public ThermalStatusEvent() {
        this.thermalInfoMap = new ConcurrentHashMap<>();
    }

    /**
     * Collects the figures for one map entry. Its running totals change only through add, update
     * and increase calls, and a peak only ever rises, while the many snapshot fields are replaced
     * outright by their setters.
     */
    public static class ThermalInfo {
        /**
         * Maps handed to the setters are stored by reference and stay null until set; nothing here
         * copies, merges or validates them.
         */
        private Map<String, Double> cpuUsage;
        private Map<String, Object> customFields;
        private Map<String, Object> appActiveThermalInfo;
        private Map<String, Object> preThermalInfo;
        /**
         * Held as a primitive long, but getTimeSinceLastThermal returns a boxed Long and
         * setTimeSinceLastThermal takes one. The getter therefore never returns null, while
         * passing null to the setter throws NullPointerException when it is unboxed.
         */
        private long timeSinceLastThermal;
        /**
         * continuousThermalScore, topThermalPageLoadRate and topThermalPageScore are boxed Doubles and stay null until set.
         * Unboxing a getter result before then throws NullPointerException.
         */
        private Double continuousThermalScore;
        /**
         * Read back through getReportExtra, which returns this field unchanged.
         */
        private String jiffiesRecords;
        private Double topThermalPageLoadRate;
        private Double topThermalPageScore;
        private String mediaInfo;
        private boolean continuousThermal;
        /**
         * Running sum fed by updateScreenBrightness and read only by getScreenBrightness, which
         * divides it by count.
         */
        private double screenBrightnessSum;
        /**
         * Starts at 0 and changes only through increaseCount; while it is 0 both averages return
         * 0.
         */
        private int count;
        private boolean charging;
        /**
         * Only addTemperature changes this sum and only getAvgTemperature reads it.
         */
        private int temperatureSum;
        private String pageId;
        private String mainTechType;
        /**
         * Starts at 0 and only updateMaxTemperature raises it; with no setter or reset, a reused
         * instance keeps its old peak.
         */
        private int maxTemperature;
        private long thermalTimeAfterLaunch;
        private long temperatureTimeDiff;
        private long timestamp;
        private long gcCount;
        private String changeReason;
        private String bundleName;
        private String dajuPageName;
        private String fragmentName;
        private String continuousThermalData;
        private String techStack;
        private String topThermalPage;
        /**
         * firstThermal and continuousThermal start false and change only through their setters.
         */
        private boolean firstThermal;
        private long thermalDuration;
        private ThermalDetail thermalDetail;
        /**
         * Map of lists kept by reference, so changes the caller makes later show through here.
         */
        private Map<Integer, List<JSRuntimeInfo>> jsRuntimeInfo;
        /**
         * LinkedHashMap keeps the caller's insertion order when iterated; it stays null until set.
         */
        private LinkedHashMap<String, Double> threadCpuUsage;
        /**
         * Despite the name, nothing here adds to this value; each setAllProcessCpuUsageSum call
         * replaces it.
         */
        private double allProcessCpuUsageSum;
        /**
         * Replaced on each set with no comparison, so unlike maxTemperature it does not keep a
         * running maximum.
         */
        private double allProcessMemoryUsageMax;
        private Map<String, Double> memoryUsage;
        /**
         * The list is created with the object and never replaced. getCustomProps hands out this same
         * ArrayList, which is not synchronized.
         */
        private final List<Map<String, Object>> customProps = new ArrayList<>();

        /**
         * Mean of the brightness values added so far: a sum of 300.0 with count 4 gives 75.0.
         * Count 0 returns 0.0 instead of the NaN or Infinity that dividing a double by zero would
         * give.
         */
        public double getScreenBrightness() {
            return this.count > 0 ? this.screenBrightnessSum / ((double) this.count) : 0.0D;
        }

        /**
         * Integer division truncates toward zero, so a sum of 125 with count 3 returns 41, not
         * 41.67. Count 0 returns 0 instead of throwing ArithmeticException.
         */
        public int getAvgTemperature() {
            return this.count > 0 ? this.temperatureSum / this.count : 0;
        }

        // Keeps the highest temperature seen so far.
        public void updateMaxTemperature(int t) {
            // The test is strictly greater, so an equal reading changes nothing. Because the field
            // starts at 0, readings of 0 or below never register: -5 then -3 leaves it at 0.
            if (t > this.maxTemperature) {
                this.maxTemperature = t;
            }
        }

        public Map<String, Double> getCpuUsage() {
            return this.cpuUsage;
        }

        public String getTechStack() {
            return this.techStack;
        }

        public int getMaxTemperature() {
            return this.maxTemperature;
        }

        public long getThermalTimeAfterLaunch() {
            return this.thermalTimeAfterLaunch;
        }

        public ThermalDetail getThermalDetail() {
            return this.thermalDetail;
        }

        public long getGcCount() {
            return this.gcCount;
        }

        public String getChangeReason() {
            return this.changeReason;
        }

        public long getThermalDuration() {
            return this.thermalDuration;
        }

        public LinkedHashMap<String, Double> getThreadCpuUsage() {
            return this.threadCpuUsage;
        }

        public Long getTimeSinceLastThermal() {
            return this.timeSinceLastThermal;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public String getReportExtra() {
            return this.jiffiesRecords;
        }

        public Double getTopThermalPageScore() {
            return this.topThermalPageScore;
        }

        public Double getTopThermalPageLoadRate() {
            return this.topThermalPageLoadRate;
        }

        public boolean isContinuousThermal() {
            return this.continuousThermal;
        }

        public boolean isFirstThermal() {
            return this.firstThermal;
        }

        public void setAllProcessCpuUsageSum(double allProcessCpuUsageSum) {
            this.allProcessCpuUsageSum = allProcessCpuUsageSum;
        }

        public void setAllProcessMemoryUsageMax(double allProcessMemoryUsageMax) {
            this.allProcessMemoryUsageMax = allProcessMemoryUsageMax;
        }

        public void setAppActiveThermalInfo(Map<String, Object> appActiveThermalInfo) {
            this.appActiveThermalInfo = appActiveThermalInfo;
        }

        public void setTopThermalPage(String topThermalPage) {
            this.topThermalPage = topThermalPage;
        }

        public void setMediaInfo(String mediaInfo) {
            this.mediaInfo = mediaInfo;
        }

        public void setContinuousThermalScore(Double continuousThermalScore) {
            this.continuousThermalScore = continuousThermalScore;
        }

        public void setCustomFields(Map<String, Object> customFields) {
            this.customFields = customFields;
        }

        public void setFragmentName(String fragmentName) {
            this.fragmentName = fragmentName;
        }

        public void setFirstThermal(boolean firstThermal) {
            this.firstThermal = firstThermal;
        }

        public void setDajuPageName(String dajuPageName) {
            this.dajuPageName = dajuPageName;
        }

        /**
         * count is the divisor for both averages, so call this once per sample alongside
         * addTemperature. For example, readings 40 and 42 with only one increaseCount average to
         * 82, not 41.
         */
        public void increaseCount() {
            this.count++;
        }

        public void setTemperatureTimeDiff(long temperatureTimeDiff) {
            this.temperatureTimeDiff = temperatureTimeDiff;
        }

        /**
         * Appends the given map itself, null included, so the list keeps every call in order,
         * duplicates and all.
         */
        public void addCustomProps(Map<String, Object> record) {
            this.customProps.add(record);
        }

        public void setCharging(boolean charging) {
            this.charging = charging;
        }

        /**
         * Adds the brightness that BatteryUtils reports for the given context, converted to
         * double, to the sum and leaves count unchanged.
         */
        public void updateScreenBrightness(Context context) {
            this.screenBrightnessSum += (double) BatteryUtils.getScreenBrightness(context);
        }

        public void setContinuousThermal(boolean continuousThermal) {
            this.continuousThermal = continuousThermal;
        }

        /**
         * Adds to the sum only; count is left unchanged.
         */
        public void addTemperature(int temperature) {
            this.temperatureSum += temperature;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public double getAllProcessCpuUsageSum() {
            return this.allProcessCpuUsageSum;
        }

        public void setJsRuntimeInfo(Map<Integer, List<JSRuntimeInfo>> jsRuntimeInfo) {
            this.jsRuntimeInfo = jsRuntimeInfo;
        }

        public double getAllProcessMemoryUsageMax() {
            return this.allProcessMemoryUsageMax;
        }

        public void setContinuousThermalData(String continuousThermalData) {
            this.continuousThermalData = continuousThermalData;
        }

        public Map<String, Object> getAppActiveThermalInfo() {
            return this.appActiveThermalInfo;
        }

        public void setMainTechType(String mainTechType) {
            this.mainTechType = mainTechType;
        }

        public void setBundleName(String bundleName) {
            this.bundleName = bundleName;
        }

        public void setPreThermalInfo(Map<String, Object> preThermalInfo) {
            this.preThermalInfo = preThermalInfo;
        }

        public String getTopThermalPage() {
            return this.topThermalPage;
        }

        public void setMemoryUsage(Map<String, Double> memoryUsage) {
            this.memoryUsage = memoryUsage;
        }

        public String getMediaInfo() {
            return this.mediaInfo;
        }

        public void setCpuUsage(Map<String, Double> cpuUsage) {
            this.cpuUsage = cpuUsage;
        }

        public Double getContinuousThermalScore() {
            return this.continuousThermalScore;
        }

        public void setTechStack(String techStack) {
            this.techStack = techStack;
        }

        public int getCount() {
            return this.count;
        }

        public Map<String, Object> getCustomFields() {
            return this.customFields;
        }

        public void setThermalTimeAfterLaunch(long thermalTimeAfterLaunch) {
            this.thermalTimeAfterLaunch = thermalTimeAfterLaunch;
        }

        public String getFragmentName() {
            return this.fragmentName;
        }

        public void setThermalDetail(ThermalDetail thermalDetail) {
            this.thermalDetail = thermalDetail;
        }

        public String getDajuPageName() {
            return this.dajuPageName;
        }

        public void setGcCount(long gcCount) {
            this.gcCount = gcCount;
        }

        public long getTemperatureTimeDiff() {
            return this.temperatureTimeDiff;
        }

        public void setChangeReason(String changeReason) {
            this.changeReason = changeReason;
        }

        public boolean isCharging() {
            return this.charging;
        }

        public void setThermalDuration(long thermalDuration) {
            this.thermalDuration = thermalDuration;
        }

        public String getPageId() {
            return this.pageId;
        }

        public void setThreadCpuUsage(LinkedHashMap<String, Double> threadCpuUsage) {
            this.threadCpuUsage = threadCpuUsage;
        }

        public Map<Integer, List<JSRuntimeInfo>> getJsRuntimeInfo() {
            return this.jsRuntimeInfo;
        }

        public void setTimeSinceLastThermal(Long timeSinceLastThermal) {
            this.timeSinceLastThermal = timeSinceLastThermal;
        }

        public List<Map<String, Object>> getCustomProps() {
            return this.customProps;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getContinuousThermalData() {
            return this.continuousThermalData;
        }

        public void setJiffiesRecords(String jiffiesRecords) {
            this.jiffiesRecords = jiffiesRecords;
        }

        public String getMainTechType() {
            return this.mainTechType;
        }

        public void setTopThermalPageScore(Double topThermalPageScore) {
            this.topThermalPageScore = topThermalPageScore;
        }

        public String getBundleName() {
            return this.bundleName;
        }

        public void setTopThermalPageLoadRate(Double topThermalPageLoadRate) {
            this.topThermalPageLoadRate = topThermalPageLoadRate;
        }

        public Map<String, Object> getPreThermalInfo() {
            return this.preThermalInfo;
        }

        public Map<String, Double> getMemoryUsage() {
            return this.memoryUsage;
        }

        /** Battery temperature now less the temperature at the last switch to the foreground. */
        private int temperatureDiff;

        public void setTemperatureDiff(int temperatureDiff) {
            this.temperatureDiff = temperatureDiff;
        }

        public int getTemperatureDiff() {
            return this.temperatureDiff;
        }
    }

    /**
     * Returns the live map, not a copy. Callers put and remove entries on it directly, and its
     * iterators reflect concurrent changes without throwing ConcurrentModificationException.
     */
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
