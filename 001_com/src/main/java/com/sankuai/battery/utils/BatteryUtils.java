/*
 * Static helpers for battery and thermal monitoring. They read device state: battery temperature
 * and charging from the sticky battery broadcast, screen brightness, process CPU share from CPU
 * time, GPU load from kernel sysfs files, and the thermal status. registerTrafficListeners feeds
 * caller-owned concurrent queues from Metrics callbacks, storing a millisecond timestamp in each
 * entry's count field. pruneExpiredEntries relies on that field to drop entries older than a
 * minute, and aggregateTopByKey ranks what remains by host. finishTimeSlice closes a slice with
 * statistics from PowerLevelStatisticsManager, appends a copy, and hands slices older than the
 * newest minute to BatteryExceptionMonitorInstance.
 */
package com.sankuai.battery.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.metricx.utils.CommonUtils;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.config.MetricsBatteryConfig;
import com.meituan.metrics.config.MetricsRemoteConfigV2;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.listener.TrafficRecordListener;
import com.meituan.metrics.traffic.listener.TrafficSizeListener;
import com.meituan.metrics.util.CpuUtils;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.battery.core.BatteryExceptionMonitorInstance;
import com.sankuai.battery.core.PowerLevelStatisticsManager;
import com.sankuai.battery.event.ThermalDetail;
import com.sankuai.battery.event.ThermalStatusEvent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class BatteryUtils {

    static {
        // Runs once when the class is initialized, before any of the static helpers can execute.
        PaladinLoader.load(8531298354989541253L);
    }

    /**
     * One Gson instance serves both parsing and serialization; Gson instances can be shared across
     * threads.
     */
    private static final Gson gson = new Gson();

    /**
     * Returns null both for empty input and for JSON that fails to parse, so callers cannot tell
     * the two cases apart.
     */
    public static ConcurrentHashMap<String, ThermalStatusEvent> parseStatusEvents(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass captures the full generic type, so Gson builds
            // ThermalStatusEvent values rather than generic maps.
            Type type = new TypeToken<ConcurrentHashMap<String, ThermalStatusEvent>>() {
            }.getType();
            return (ConcurrentHashMap) gson.fromJson(content, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The end timestamp is in milliseconds and the stored duration is in whole seconds. For
     * example, a start of 10 000 and an end of 75 500 give (75 500 − 10 000) / 1000 = 65 by
     * integer division.
     */
    public static void finishTimeSlice(ThermalDetail.TimeSlice timeSlice, List<ThermalDetail.TimeSlice> slices, long timestamp, boolean immediate) {
        if (timeSlice == null || slices == null) {
            return;
        }
        timeSlice.setEndTime(TimeUtil.formatTimeStamp(timestamp));
        timeSlice.setEndTimestamp(timestamp);

        long startTimestamp = timeSlice.getStartTimestamp();
        timeSlice.setDuration((timestamp - startTimestamp) / 1000);

        // Pulls the aggregated CPU, memory, network and location figures recorded between the
        // slice's start and the given end.
        ThermalDetail detail = PowerLevelStatisticsManager.getInstance().getPowerLevelDetailInRange(startTimestamp, timestamp);

        timeSlice.setCpuUsageMax(detail.getCpuUsageMax());
        timeSlice.setCpuUsageAverage(detail.getCpuUsageAverage());

        // GPU fields are filled only before Android 10, matching getGpuUsage, which returns -1
        // from Android 10 on.
        if (!isAndroid10OrLater()) {
            timeSlice.setGpuUsageMax(detail.getGpuUsageMax());
            timeSlice.setGpuUsageAverage(detail.getGpuUsageAverage());
        }

        // With no recorded memory average, current heap use as a percentage of the maximum heap
        // stands in for both max and average. For example, total 200 MB, free 50 MB and max 512 MB
        // give 150 × 100 / 512 = 29.296875, which rounds to 29.3.
        if (detail.getMemoryUsageAverage() == 0) {
            double memoryMax = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) * 100d / Runtime.getRuntime().maxMemory();
            memoryMax = ((double) Math.round(memoryMax * 100)) / 100;

            timeSlice.setMemoryUsageMax(memoryMax);
            timeSlice.setMemoryUsageAverage(memoryMax);
        } else {
            timeSlice.setMemoryUsageMax(detail.getMemoryUsageMax());
            timeSlice.setMemoryUsageAverage(detail.getMemoryUsageAverage());
        }

        timeSlice.setRequestCount(detail.getRequestCount());
        timeSlice.setTrafficReceive(detail.getTrafficReceive());
        timeSlice.setTrafficSend(detail.getTrafficSend());
        timeSlice.setTrafficTotal(detail.getTrafficTotal());
        timeSlice.setLocationCount(detail.getLocationCount());
        timeSlice.setTopRequestURIs(detail.getTopRequestURIs());
        timeSlice.setTopTrafficURIs(detail.getTopTrafficURIs());

        // A copy is stored so that later changes to the caller's timeSlice object do not alter the
        // list entry.
        slices.add(copyTimeSlice(timeSlice));

        // Only slices beyond the most recent minute of accumulated duration are passed on; the
        // newest minute stays untouched here.
        List<ThermalDetail.TimeSlice> collectSlices = collectRecentSlices(slices);
        if (!collectSlices.isEmpty()) {
            BatteryExceptionMonitorInstance.getInstance().removeTimeSlices(collectSlices, immediate);
        }
    }

    public static String formatStackTrace(StackTraceElement[] stack) {
        StringBuilder stackContent = new StringBuilder();
        // Stacks with fewer than five frames give an empty string; otherwise every frame is
        // written as Class.method(File:line), one per line.
        if (stack.length < 5) {
            return "";
        }
        for (int i = 0; i < stack.length; i++) {
            stackContent.append(stack[i].getClassName()).append(".").append(stack[i].getMethodName()).append("(").append(stack[i].getFileName())
                    .append(":").append(stack[i].getLineNumber()).append(")").append("\n");
        }
        return stackContent.toString();
    }

    public static String readFirstLine(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // RandomAccessFile.readLine maps each byte to one char without charset decoding. It
        // returns null on an empty file, and any failure is logged and also yields null.
        try (RandomAccessFile reader = new RandomAccessFile(filePath, "r")) {
            return reader.readLine();
        } catch (Throwable e) {
            XLog.d("BatteryUtils", "cat error:", e.getLocalizedMessage(), "，path:", filePath);
        }
        return null;
    }

    /**
     * Synchronized on the class so that concurrent prunes of the shared queues do not interleave.
     * The queues themselves still accept additions from listener threads meanwhile.
     */
    public static synchronized void pruneExpiredEntries(
            ConcurrentLinkedQueue<ThermalDetail.NamedCounter> httpConcurrentLinkedQueue,
            ConcurrentLinkedQueue<ThermalDetail.ExtendedStats> trafficConcurrentLinkedQueue,
            ConcurrentLinkedQueue<Long> locationConcurrentLinkedQueue
    ) {
        // Entries older than one minute are dropped
        long currentTime = System.currentTimeMillis() - 60000L;
        // Collection.removeIf is available only from API 24; the iterator branch applies the same
        // one-minute cutoff on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            httpConcurrentLinkedQueue.removeIf(record -> isExpiredRecord(currentTime, record));
            trafficConcurrentLinkedQueue.removeIf(stats -> isExpiredTraffic(currentTime, stats));
            locationConcurrentLinkedQueue.removeIf(timestamp -> isExpiredTimestamp(currentTime, timestamp));
        } else {
            Iterator<ThermalDetail.NamedCounter> httpIterator = httpConcurrentLinkedQueue.iterator();
            while (httpIterator.hasNext()) {
                ThermalDetail.NamedCounter record = httpIterator.next();
                // For HTTP records, count holds the request start time in milliseconds, so
                // comparing it against the cutoff measures age.
                if (record != null && record.getCount() < currentTime) {
                    httpIterator.remove();
                }
            }

            Iterator<ThermalDetail.ExtendedStats> trafficIterator = trafficConcurrentLinkedQueue.iterator();
            while (trafficIterator.hasNext()) {
                ThermalDetail.NamedCounter stats = trafficIterator.next();
                if (stats != null && stats.getCount() < currentTime) {
                    trafficIterator.remove();
                }
            }

            Iterator<Long> locationIterator = locationConcurrentLinkedQueue.iterator();
            while (locationIterator.hasNext()) {
                if (locationIterator.next() < currentTime) {
                    locationIterator.remove();
                }
            }
        }
    }

    public static void registerTrafficListeners(ConcurrentLinkedQueue<ThermalDetail.NamedCounter> httpConcurrentLinkedQueue,
                                                ConcurrentLinkedQueue<ThermalDetail.ExtendedStats> trafficConcurrentLinkedQueue) {
        // Each completed request adds one entry keyed by host, with its start time stored in
        // count. aggregateTopByKey later weighs each such entry as 1.
        Metrics.getInstance().addTrafficRecordListener(new TrafficRecordListener() {
            @Override
            public void onTrafficRecord(TrafficRecord item) {
                if (item != null) {
                    String host = extractHost(item.getUrl());
                    ThermalDetail.NamedCounter record = new ThermalDetail.NamedCounter();
                    record.setName(host);
                    record.setCount(item.getStartTime());
                    httpConcurrentLinkedQueue.add(record);
                }
            }
        });

        Metrics.getInstance().addTrafficSizeListener(new TrafficSizeListener() {
            @Override
            public void onTrafficSize(String url, long reqNoCompressTotalSize, long reqCompressTotalSize, Map<String, List<String>> reqHeaders, Map<String, List<String>> resHeaders) {
                // Callbacks reporting no size in either form add nothing.
                if (reqNoCompressTotalSize > 0 || reqCompressTotalSize > 0) {
                    String host = extractHost(url);
                    ThermalDetail.ExtendedStats stats = new ThermalDetail.ExtendedStats();
                    stats.setName(host);
                    // The receive time goes into count, so pruneExpiredEntries ages traffic
                    // entries by callback time rather than request time.
                    stats.setCount(System.currentTimeMillis());
                    // The uncompressed size sits in duration2, the compressed size in
                    // startTimestamp2, and their sum in endTimestamp2. getRecordWeight uses the
                    // sum as the byte weight.
                    stats.setDuration2(reqNoCompressTotalSize);
                    stats.setStartTimestamp2(reqCompressTotalSize);
                    stats.setEndTimestamp2(reqNoCompressTotalSize + reqCompressTotalSize);
                    trafficConcurrentLinkedQueue.add(stats);
                }
            }
        });
    }

    /**
     * Null or empty URLs give an empty host. Uri.getHost returns null when the URL has no
     * authority, and aggregateTopByKey skips such null names.
     */
    private static String extractHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            return uri.getHost();
        }
        return "";
    }

    /**
     * Copies field by field into a fresh TimeSlice. GPU fields are copied only before Android 10,
     * so on later versions they keep the new object's initial values.
     */
    public static ThermalDetail.TimeSlice copyTimeSlice(ThermalDetail.TimeSlice source) {
        ThermalDetail.TimeSlice target = new ThermalDetail.TimeSlice();

        target.setDajuPageName(source.getDajuPageName());
        target.setFragmentName(source.getFragmentName());
        target.setStartTime(source.getStartTime());
        target.setStartTimestamp(source.getStartTimestamp());
        target.setEndTime(source.getEndTime());
        target.setEndTimestamp(source.getEndTimestamp());
        target.setTemperature(source.getTemperature());
        target.setDuration(source.getDuration());

        target.setCpuUsageMax(source.getCpuUsageMax());
        target.setCpuUsageAverage(source.getCpuUsageAverage());

        if (!isAndroid10OrLater()) {
            target.setGpuUsageMax(source.getGpuUsageMax());
            target.setGpuUsageAverage(source.getGpuUsageAverage());
        }

        target.setMemoryUsageMax(source.getMemoryUsageMax());
        target.setMemoryUsageAverage(source.getMemoryUsageAverage());

        target.setRequestCount(source.getRequestCount());
        target.setTrafficReceive(source.getTrafficReceive());
        target.setTrafficSend(source.getTrafficSend());
        target.setTrafficTotal(source.getTrafficTotal());
        target.setLocationCount(source.getLocationCount());
        target.setTopRequestURIs(source.getTopRequestURIs());
        target.setTopTrafficURIs(source.getTopTrafficURIs());

        target.setBridgeCount(source.getBridgeCount());
        target.setJsNativeCallCount(source.getJsNativeCallCount());
        return target;
    }

    // Walks from the newest slice backwards, skips the slices covering the last 60 seconds
    // and returns the older ones, newest first.
    private static List<ThermalDetail.TimeSlice> collectRecentSlices(List<ThermalDetail.TimeSlice> slices) {
        List<ThermalDetail.TimeSlice> collectSlices = new ArrayList<>();
        long duration = 0;
        boolean reached = false;
        for (int i = slices.size() - 1; i >= 0; i--) {
            ThermalDetail.TimeSlice slice = slices.get(i);
            duration += slice.getDuration();
            // The slice whose duration first brings the running total to 60 seconds or more is
            // itself skipped. For example, durations 30, 20, 15, 40 (oldest to newest) sum from
            // the end as 40, 55, 75; the third-newest is skipped and only the oldest is returned.
            if (duration >= 60 && !reached) {
                reached = true;
                continue;
            }
            if (reached) {
                collectSlices.add(slice);
            }
        }
        return collectSlices;
    }

    public static int getBatteryTemperature(Context context) {
        if (context == null) {
            return -1;
        }

        int temperature = -1;
        try {
            // Passing a null receiver only fetches the last sticky battery broadcast; no receiver
            // stays registered.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            if (intent != null) {
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius and the cast truncates: 365
                // becomes 36. A missing extra yields -1 / 10.0 = -0.1, which truncates to 0.
                temperature = (int) ((intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)) / 10.0);
            }
        } catch (RuntimeException ignore) {
            // ignore
        }

        return temperature;
    }

    /**
     * Expects startTime from SystemClock.uptimeMillis and cpuStartTime from
     * Process.getElapsedCpuTime taken earlier. The result is CPU time as a percentage of wall time
     * across all cores. For example, 400 ms of CPU over 1000 ms on 4 cores gives 400 × 100 / 4000
     * = 10.
     */
    public static double getCpuUsage(long startTime, long cpuStartTime) {
        long endTime = SystemClock.uptimeMillis();
        long endCpuTime = android.os.Process.getElapsedCpuTime();
        int cpuCount = CpuUtils.getCpuCoreCount();
        double cpuRate = 0.0;
        // Returns 0.0 unless both start values are positive, more than 1 ms has passed, and the
        // core count is positive; this also rules out division by zero.
        if (startTime > 0 && endTime - startTime > 1 && cpuStartTime > 0 && cpuCount > 0) {
            cpuRate = (endCpuTime - cpuStartTime) * 100F / ((endTime - startTime) * cpuCount);
        }
        return cpuRate;
    }

    public static double getGpuUsage() {
        String hardware = Build.HARDWARE;
        // Returns -1 on Android 10 and later, and for hardware names matching none of the three
        // substrings checked below.
        if (hardware == null || isAndroid10OrLater()) {
            return -1;
        }
        hardware = hardware.toLowerCase();
        // The substring tests run in order, so a name containing both "qcom" and "mt" takes the
        // Qualcomm path.
        if (hardware.contains("qcom")) {
            return getQcomGpuUsageFromKgsl();
        } else if (hardware.contains("mt")) {
            return getGpuUsageByPath("/sys/module/ged/parameters/gpu_loading");
        } else if (hardware.contains("exynos")) {
            return getGpuUsageByPath("/sys/kernel/gpu/gpu_busy");
        } else {
            return -1;
        }
    }

    public static float getScreenBrightness(Context context) {
        int currentBrightness = -1;
        try {
            currentBrightness = android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            XLog.e("BatteryUtils", "getScreenBrightness error:", e.getLocalizedMessage());
        }
        // SCREEN_BRIGHTNESS ranges from 0 to 255, so 128 gives about 0.502. A missing setting
        // leaves -1, giving about -0.0039.
        return currentBrightness * 1.0f / 255;
    }

    /**
     * Sorts entries by descending count with pairwise swaps, then keeps the first top entries in
     * that order in a LinkedHashMap. The values are the AtomicInteger objects themselves, not
     * snapshots. For example, {a:3, b:5, c:1} with top 2 gives {b:5, a:3}; a top of zero or less
     * gives an empty map.
     */
    public static Map<String, Object> sortedTopCounts(Map<String, AtomicInteger> countMap, int top) {
        List<Map.Entry<String, AtomicInteger>> list = new ArrayList<>(countMap.entrySet());

        for (int i = 0; i < list.size(); i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(j).getValue().get() > list.get(i).getValue().get()) {
                    Map.Entry<String, AtomicInteger> temp = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, temp);
                }
            }
        }

        Map<String, Object> result = new LinkedHashMap<>();
        int limit = Math.min(top, list.size());
        for (int i = 0; i < limit; i++) {
            Map.Entry<String, AtomicInteger> entry = list.get(i);
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Sums weights per name: ExtendedStats entries add their byte total, other records add 1 each.
     * For example, HTTP records for hosts a, a, b give {a:2, b:1} before
     * CommonUtils.getSortedTopMap applies the limit. Null or empty input, or a top of zero or
     * less, returns an empty map.
     */
    public static <T extends ThermalDetail.NamedCounter> LinkedHashMap<String, Long> aggregateTopByKey(List<T> records, int top) {
        LinkedHashMap<String, Long> topMap = new LinkedHashMap<>();
        if (records == null || records.isEmpty() || top <= 0) {
            return topMap;
        }

        for (T record : records) {
            if (record == null || record.getName() == null) {
                continue;
            }
            String key = record.getName();
            if (topMap.containsKey(key)) {
                Long weight = topMap.get(key);
                if (weight == null) {
                    weight = 0L;
                }
                topMap.put(key, weight + getRecordWeight(record));
            } else {
                topMap.put(key, getRecordWeight(record));
            }
        }

        return CommonUtils.getSortedTopMap(topMap, top);
    }

    private static boolean isExpiredRecord(long currentTime, ThermalDetail.NamedCounter record) {
        return record != null && record.getCount() < currentTime;
    }

    private static boolean isExpiredTraffic(long currentTime, ThermalDetail.ExtendedStats stats) {
        return stats != null && stats.getCount() < currentTime;
    }

    private static boolean isExpiredTimestamp(long currentTime, Long value) {
        return value < currentTime;
    }

    /**
     * For traffic stats, endTimestamp2 holds the compressed plus uncompressed size set in
     * registerTrafficListeners.
     */
    private static long getRecordWeight(ThermalDetail.NamedCounter record) {
        if (record instanceof ThermalDetail.ExtendedStats) {
            return ((ThermalDetail.ExtendedStats) record).getEndTimestamp2();
        }
        return 1L;
    }

    /**
     * Calendar.getInstance uses the default time zone and locale, so the result is local midnight
     * of the current day.
     */
    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Only AC, USB and wireless plug states count as charging. An unplugged state, a missing extra
     * (-1), any other plug type, or a failed broadcast lookup returns false.
     */
    public static boolean isCharging(Context context) {
        boolean isCharging = false;
        Intent batteryIntent;
        try {
            batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryIntent == null) {
                return false;
            }
        } catch (RuntimeException e) {
            return isCharging;
        }
        int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean isAC = plugged == BatteryManager.BATTERY_PLUGGED_AC;
        boolean isUSB = plugged == BatteryManager.BATTERY_PLUGGED_USB;
        boolean isWireless = plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;

        return isAC || isUSB || isWireless;
    }

    /**
     * Long.decode accepts hex with 0x or # and octal with a leading zero, so "0x1F" gives 31 and
     * "010" gives 8. Null, empty or unparseable strings return the default.
     */
    public static long parseLongOrDefault(String value, long defaultValue) {
        try {
            return (value == null || value.length() <= 0) ? defaultValue : Long.decode(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * From Android 10 the platform thermal status is used directly; earlier versions derive a
     * comparable level from battery temperature.
     */
    public static int getThermalStatus(Context context) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return powerManager.getCurrentThermalStatus();
        }
        return getThermalLevel(context);
    }

    public static int getThermalLevel(Context context) {
        return temperatureToThermalLevel(getBatteryTemperature(context));
    }

    // Maps a battery temperature in degrees Celsius to a PowerManager thermal status
    public static int temperatureToThermalLevel(int temperature) {
        // A failed temperature reading of -1 falls in the first range, giving THERMAL_STATUS_NONE;
        // a reading of 38 maps to THERMAL_STATUS_SEVERE.
        if (temperature <= 35) {
            return PowerManager.THERMAL_STATUS_NONE;
        } else if (temperature <= 39) {
            return PowerManager.THERMAL_STATUS_SEVERE;
        } else if (temperature <= 43) {
            return PowerManager.THERMAL_STATUS_CRITICAL;
        } else {
            return PowerManager.THERMAL_STATUS_EMERGENCY;
        }
    }

    private static double getGpuUsageByPath(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            if (line != null) {
                line = line.trim();
                // Every character except digits and dots is stripped, so "45 %" becomes 45.0.
                // Values outside 0–100, or text such as "1.2.3" that fails parsing, end at -1.
                line = line.replaceAll("[^0-9.]", "");
                if (!line.isEmpty()) {
                    double gpuLoad = Double.parseDouble(line);
                    if (gpuLoad >= 0 && gpuLoad <= 100) {
                        XLog.d("BatteryUtils", "getGpuUsageByPath GPU usage:", gpuLoad, "%");
                        return gpuLoad;
                    }
                }
            }
        } catch (Exception e) {
            XLog.d("BatteryUtils", "getGpuUsageByPath error:", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    XLog.d("BatteryUtils", "getGpuUsageByPath close reader error:", e.getMessage());
                }
            }
        }
        return -1;
    }

    private static double getQcomGpuUsageFromKgsl() {
        double gpuUsage = -1;
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/kgsl/kgsl-3d0/gpubusy"))) {
            String line = reader.readLine();
            if (line == null) {
                return gpuUsage;
            }

            // The file is expected to hold two whitespace-separated counters, busy then total; any
            // other field count returns -1.
            String[] parts = line.trim().split("\\s+");
            if (parts.length != 2) {
                return gpuUsage;
            }
            try {
                long busy = Long.parseLong(parts[0]);
                long total = Long.parseLong(parts[1]);

                if (total > 0) {
                    // Rounds the busy percentage to two decimals. For example, "250 1000" gives
                    // 25.0 and "1 3" gives 33.33; a total of zero reports 0.0.
                    gpuUsage = Math.round(busy * 100.0 / total * 100) / 100.0;
                } else {
                    gpuUsage = 0.0;
                }
                XLog.d("BatteryUtils", "getQcomGpuUsageFromKgsl GPU usage from gpubusy:", gpuUsage, "%");
            } catch (NumberFormatException e) {
                XLog.d("BatteryUtils", "getQcomGpuUsageFromKgsl NumberFormatException:", e.getMessage());
            }

        } catch (Exception e) {
            XLog.d("BatteryUtils", "getQcomGpuUsageFromKgsl error:", e.getMessage());
            return -1;
        }
        return gpuUsage;
    }

    public static boolean isAndroid10OrLater() {
        // Android P is API 28, so this is true from API 29 (Android 10) onward.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    public static boolean shouldSample(MetricsBatteryConfig.BatteryBean batteryBean) {
        // Sampling requires a present, enabled config whose rate is strictly greater than the
        // shared RATE constant from MetricsRemoteConfigV2.
        return batteryBean != null && batteryBean.enable && batteryBean.rate > MetricsRemoteConfigV2.RATE;
    }

}
