/*
 * Holds a set of usage and count figures as plain fields: top-level CPU, memory and GPU usage,
 * request, location and traffic counts, several double scores and a power level. Alongside these
 * it keeps a list of TimeSlice objects that repeat most of those figures and add start and end
 * times, page names, a temperature and two PowerDimension values. Each top-level accessor reads or
 * replaces one field with no checks, conversion or derived values, so a reader gets back exactly
 * what a caller set. Lists and maps are kept by reference, not copied, so this object shares them
 * with whoever passed them in. NamedCounter, ExtendedStats and MetricSample are small standalone
 * holders nested here, and no top-level field refers to them.
 */
package com.sankuai.battery.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.metrics.PowerDimension;

import java.util.LinkedHashMap;
import java.util.List;

@Keep
public class ThermalDetail {
    /**
     * Reads 0 until setBabelCount is called; unlike requestCount and locationCount it is a long
     * rather than an int.
     */
    private long babelCount;
    /**
     * cpuScore, locationScore, memoryScore, requestCountScore and trafficScore are plain doubles
     * that this class only stores. Nothing here computes them from the usage or count fields, so a
     * caller that updates one side alone leaves the two out of step.
     */
    private double cpuScore;
    private double cpuUsageAverage;
    private double cpuUsageMax;
    /**
     * The GPU pair starts at -1.0 while every other numeric field starts at 0, so a GPU value that
     * was never set reads -1.0 rather than 0; a check for never-set GPU values must compare
     * against -1.0.
     */
    private double gpuUsageAverage = -1.0;
    private double gpuUsageMax = -1.0;
    private int locationCount;
    private double locationScore;
    private double memoryScore;
    private double memoryUsageAverage;
    private double memoryUsageMax;
    private double powerLevel;
    private int requestCount;
    private double requestCountScore;
    /**
     * Held as a String; this class neither parses nor formats it.
     */
    private String time;
    /**
     * Null until setTimeSlices is called. The list passed in is kept as is, so adding to the
     * caller's list afterwards also changes this object.
     */
    private List<TimeSlice> timeSlices;
    /**
     * LinkedHashMap keeps entries in the order they were put, so iteration follows the caller's
     * insertion order; this class does not sort, trim or cap the entries.
     */
    private LinkedHashMap<String, Long> topRequestURIs;
    private LinkedHashMap<String, Long> topTrafficURIs;
    /**
     * trafficTotal is stored on its own: no setter keeps it equal to trafficSend plus
     * trafficReceive, so send 300 and receive 700 leave the total at 0 until setTrafficTotal(1000)
     * is called.
     */
    private long trafficReceive;
    private double trafficScore;
    private long trafficSend;
    private long trafficTotal;

    static {
        // Runs once at class initialisation, before any instance is built.
        b.c(6635155782627536691L);
    }

    /**
     * Adds a duration and start and end timestamps to the name and count inherited from
     * NamedCounter. Nothing ties duration to the timestamps: start 1000 and end 4000 leave
     * duration at 0 until setDuration2(3000) is called.
     */
    public static class ExtendedStats extends NamedCounter {
        private long duration;
        private long endTimestamp;
        private long startTimestamp;

        public long getDuration2() {
            return this.duration;
        }

        public long getEndTimestamp2() {
            return this.endTimestamp;
        }

        public long getStartTimestamp2() {
            return this.startTimestamp;
        }

        public void setDuration2(long duration) {
            this.duration = duration;
        }

        public void setEndTimestamp2(long endTimestamp) {
            this.endTimestamp = endTimestamp;
        }

        public void setStartTimestamp2(long startTimestamp) {
            this.startTimestamp = startTimestamp;
        }
    }

    /**
     * A name paired with a long count; name is null and count is 0 until set. setCount replaces
     * the value rather than adding to it, so accumulating needs setCount(getCount() + n).
     */
    public static class NamedCounter {
        private String name;
        private long count;

        public long getCount() {
            return this.count;
        }

        public String getName() {
            return this.name;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One timestamped double reading; both fields start at 0 and each setter replaces its field
     * rather than combining with it.
     */
    public static class MetricSample {
        private long timestamp;
        private double value;

        public long getTimestamp() {
            return this.timestamp;
        }

        public double getValue() {
            return this.value;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    /**
     * Carries the figures for one slice, with start and end times held twice: as strings and as
     * transient longs. It has its own GPU pair starting at -1.0, but no score fields.
     */
    @Keep
    public static class TimeSlice {
        /**
         * bridgeCount and jsNativeCallCount are PowerDimension objects kept by reference and null
         * until set, so readers must check for null before using them.
         */
        private PowerDimension bridgeCount;
        private double cpuUsageAverage;
        private double cpuUsageMax;
        private String dajuPageName;
        /**
         * Stored independently of the timestamps: start 2000 and end 5000 leave duration at 0
         * until setDuration(3000) is called.
         */
        private long duration;
        private String endTime;
        /**
         * transient keeps startTimestamp and endTimestamp out of Java serialization, and out of
         * any serializer that honours the modifier, while the string startTime and endTime are
         * kept.
         */
        private transient long endTimestamp;
        private String fragmentName;
        private double gpuUsageAverage = -1.0;
        private double gpuUsageMax = -1.0;
        private PowerDimension jsNativeCallCount;
        private int locationCount;
        private double memoryUsageAverage;
        private double memoryUsageMax;
        private int requestCount;
        private String startTime;
        private transient long startTimestamp;
        /**
         * A single int taken as given, not a sum or an average of several readings.
         */
        private int temperature;
        private LinkedHashMap<String, Long> topRequestURIs;
        private LinkedHashMap<String, Long> topTrafficURIs;
        private long trafficReceive;
        private long trafficSend;
        private long trafficTotal;

        public PowerDimension getBridgeCount() {
            return this.bridgeCount;
        }

        public double getCpuUsageAverage() {
            return this.cpuUsageAverage;
        }

        public double getCpuUsageMax() {
            return this.cpuUsageMax;
        }

        public String getDajuPageName() {
            return this.dajuPageName;
        }

        public long getDuration() {
            return this.duration;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public long getEndTimestamp() {
            return this.endTimestamp;
        }

        public String getFragmentName() {
            return this.fragmentName;
        }

        public double getGpuUsageAverage() {
            return this.gpuUsageAverage;
        }

        public double getGpuUsageMax() {
            return this.gpuUsageMax;
        }

        public PowerDimension getJsNativeCallCount() {
            return this.jsNativeCallCount;
        }

        public int getLocationCount() {
            return this.locationCount;
        }

        public double getMemoryUsageAverage() {
            return this.memoryUsageAverage;
        }

        public double getMemoryUsageMax() {
            return this.memoryUsageMax;
        }

        public int getRequestCount() {
            return this.requestCount;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public long getStartTimestamp() {
            return this.startTimestamp;
        }

        public int getTemperature() {
            return this.temperature;
        }

        public LinkedHashMap<String, Long> getTopRequestURIs() {
            return this.topRequestURIs;
        }

        public LinkedHashMap<String, Long> getTopTrafficURIs() {
            return this.topTrafficURIs;
        }

        public long getTrafficReceive() {
            return this.trafficReceive;
        }

        public long getTrafficSend() {
            return this.trafficSend;
        }

        public long getTrafficTotal() {
            return this.trafficTotal;
        }

        public void setBridgeCount(PowerDimension bridgeCount) {
            this.bridgeCount = bridgeCount;
        }

        public void setCpuUsageAverage(double cpuUsageAverage) {
            this.cpuUsageAverage = cpuUsageAverage;
        }

        public void setCpuUsageMax(double cpuUsageMax) {
            this.cpuUsageMax = cpuUsageMax;
        }

        public void setDajuPageName(String dajuPageName) {
            this.dajuPageName = dajuPageName;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Changes only the transient long; the string endTime is not updated to match.
         */
        public void setEndTimestamp(long endTimestamp) {
            this.endTimestamp = endTimestamp;
        }

        public void setFragmentName(String fragmentName) {
            this.fragmentName = fragmentName;
        }

        public void setGpuUsageAverage(double gpuUsageAverage) {
            this.gpuUsageAverage = gpuUsageAverage;
        }

        public void setGpuUsageMax(double gpuUsageMax) {
            this.gpuUsageMax = gpuUsageMax;
        }

        public void setJsNativeCallCount(PowerDimension jsNativeCallCount) {
            this.jsNativeCallCount = jsNativeCallCount;
        }

        public void setLocationCount(int locationCount) {
            this.locationCount = locationCount;
        }

        public void setMemoryUsageAverage(double memoryUsageAverage) {
            this.memoryUsageAverage = memoryUsageAverage;
        }

        public void setMemoryUsageMax(double memoryUsageMax) {
            this.memoryUsageMax = memoryUsageMax;
        }

        public void setRequestCount(int requestCount) {
            this.requestCount = requestCount;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Changes only the transient long; the string startTime is left as it was.
         */
        public void setStartTimestamp(long startTimestamp) {
            this.startTimestamp = startTimestamp;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public void setTopRequestURIs(LinkedHashMap<String, Long> topRequestURIs) {
            this.topRequestURIs = topRequestURIs;
        }

        public void setTopTrafficURIs(LinkedHashMap<String, Long> topTrafficURIs) {
            this.topTrafficURIs = topTrafficURIs;
        }

        public void setTrafficReceive(long trafficReceive) {
            this.trafficReceive = trafficReceive;
        }

        public void setTrafficSend(long trafficSend) {
            this.trafficSend = trafficSend;
        }

        public void setTrafficTotal(long trafficTotal) {
            this.trafficTotal = trafficTotal;
        }
    }

    public long getBabelCount() {
        return this.babelCount;
    }

    public double getCpuScore() {
        return this.cpuScore;
    }

    public double getCpuUsageAverage() {
        return this.cpuUsageAverage;
    }

    public double getCpuUsageMax() {
        return this.cpuUsageMax;
    }

    public double getGpuUsageAverage() {
        return this.gpuUsageAverage;
    }

    public double getGpuUsageMax() {
        return this.gpuUsageMax;
    }

    public int getLocationCount() {
        return this.locationCount;
    }

    public double getLocationScore() {
        return this.locationScore;
    }

    public double getMemoryScore() {
        return this.memoryScore;
    }

    public double getMemoryUsageAverage() {
        return this.memoryUsageAverage;
    }

    public double getMemoryUsageMax() {
        return this.memoryUsageMax;
    }

    public double getPowerLevel() {
        return this.powerLevel;
    }

    public int getRequestCount() {
        return this.requestCount;
    }

    public double getRequestCountScore() {
        return this.requestCountScore;
    }

    public String getTime() {
        return this.time;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so changes made through the
     * result alter this object.
     */
    public List<TimeSlice> getTimeSlices() {
        return this.timeSlices;
    }

    public LinkedHashMap<String, Long> getTopRequestURIs() {
        return this.topRequestURIs;
    }

    public LinkedHashMap<String, Long> getTopTrafficURIs() {
        return this.topTrafficURIs;
    }

    public long getTrafficReceive() {
        return this.trafficReceive;
    }

    public double getTrafficScore() {
        return this.trafficScore;
    }

    public long getTrafficSend() {
        return this.trafficSend;
    }

    public long getTrafficTotal() {
        return this.trafficTotal;
    }

    public void setBabelCount(long babelCount) {
        this.babelCount = babelCount;
    }

    public void setCpuScore(double cpuScore) {
        this.cpuScore = cpuScore;
    }

    public void setCpuUsageAverage(double cpuUsageAverage) {
        this.cpuUsageAverage = cpuUsageAverage;
    }

    public void setCpuUsageMax(double cpuUsageMax) {
        this.cpuUsageMax = cpuUsageMax;
    }

    public void setGpuUsageAverage(double gpuUsageAverage) {
        this.gpuUsageAverage = gpuUsageAverage;
    }

    public void setGpuUsageMax(double gpuUsageMax) {
        this.gpuUsageMax = gpuUsageMax;
    }

    public void setLocationCount(int locationCount) {
        this.locationCount = locationCount;
    }

    public void setLocationScore(double locationScore) {
        this.locationScore = locationScore;
    }

    public void setMemoryScore(double memoryScore) {
        this.memoryScore = memoryScore;
    }

    public void setMemoryUsageAverage(double memoryUsageAverage) {
        this.memoryUsageAverage = memoryUsageAverage;
    }

    public void setMemoryUsageMax(double memoryUsageMax) {
        this.memoryUsageMax = memoryUsageMax;
    }

    public void setPowerLevel(double powerLevel) {
        this.powerLevel = powerLevel;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setRequestCountScore(double requestCountScore) {
        this.requestCountScore = requestCountScore;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeSlices(List<TimeSlice> timeSlices) {
        this.timeSlices = timeSlices;
    }

    public void setTopRequestURIs(LinkedHashMap<String, Long> topRequestURIs) {
        this.topRequestURIs = topRequestURIs;
    }

    public void setTopTrafficURIs(LinkedHashMap<String, Long> topTrafficURIs) {
        this.topTrafficURIs = topTrafficURIs;
    }

    public void setTrafficReceive(long trafficReceive) {
        this.trafficReceive = trafficReceive;
    }

    public void setTrafficScore(double trafficScore) {
        this.trafficScore = trafficScore;
    }

    public void setTrafficSend(long trafficSend) {
        this.trafficSend = trafficSend;
    }

    public void setTrafficTotal(long trafficTotal) {
        this.trafficTotal = trafficTotal;
    }
}
