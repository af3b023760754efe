/*
 * Samples CPU and memory usage, and GPU usage on pre-Android 10 devices when enabled in config, on
 * one scheduler thread into bounded deques that hold about a minute of samples. Request, traffic
 * and location records are also collected from listeners and turned into a weighted power-level
 * score. start wires the listeners and launches the self-rescheduling tasks; in the main process,
 * when the rate gate passes, powerScoreTask runs getPowerLevelDetail through reportPowerLevel at
 * the configured interval. reportPowerLevel applies a per-start report cap, a foreground check and
 * an inclusive score range before building a JSON payload. It reports at once if a foreground
 * thermal flag is stored, or after a delay in which reportPendingThermal looks for a thermal
 * event. calculateScore writes into scoreWeights, which computeWeightedScore then reads, so every
 * metric must be scored before the weighted sum is taken.
 */
package com.sankuai.battery.core;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.meituan.android.common.kitefly.BabelLogCollector;
import com.meituan.android.common.metricx.utils.ProcessUtil;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.config.MetricsBatteryConfig;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.config.MetricsRemoteConfigV2;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.battery.event.ThermalDetail;
import com.sankuai.battery.report.BatteryReportUtils;
import com.sankuai.battery.utils.BatteryPrefs;
import com.sankuai.battery.utils.BatteryUtils;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.location.api.MTLocation;
import com.sankuai.meituan.location.api.MTLocationListener;
import com.sankuai.meituan.location.api.MTLocationManager;
import com.sankuai.meituan.location.api.MTLocationRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton; all state below is shared between the scheduler thread, the location
 * and traffic listeners and callers of the public getters.
 */
public class PowerLevelStatisticsManager {

    /**
     * A single thread runs every periodic task, so the sampling, pruning and scoring tasks never
     * overlap each other.
     */
    private static final ScheduledExecutorService scheduler;
    /**
     * Capacity is 60 divided by the configured interval in seconds, e.g. a 5 s interval keeps 12
     * samples; a zero interval makes this division throw during class initialization, and later
     * interval changes alter the sampling rate but not this fixed size.
     */
    private static final int cpuQueueCapacity; // CPU使用率采样队列最大容量,默认采样保存容量为1分钟，计算每分钟数据，注意该容量需要调整的话，去掉final修饰
    private static final int memoryQueueCapacity; // 内存采样队列最大容量,默认采样保存容量为1分钟，计算每分钟数据，注意该容量需要调整的话，去掉final修饰
    private static final int gpuQueueCapacity; // GPU使用率采样队列最大容量,默认采样保存容量为1分钟，计算每分钟数据，注意该容量需要调整的话，去掉final修饰
    /**
     * Newest samples are inserted at the head and the oldest dropped from the tail, so each deque
     * holds the latest capacity samples.
     */
    private final LinkedBlockingDeque<ThermalDetail.MetricSample> cpuSamples = new LinkedBlockingDeque<>(cpuQueueCapacity);
    private final LinkedBlockingDeque<ThermalDetail.MetricSample> memorySamples = new LinkedBlockingDeque<>(memoryQueueCapacity);
    private final LinkedBlockingDeque<ThermalDetail.MetricSample> gpuSamples = new LinkedBlockingDeque<>(gpuQueueCapacity);
    /**
     * Filled by the traffic listeners registered in start and trimmed by pruneExpiredEntries in
     * flushTask and getPowerLevelDetail.
     */
    private final ConcurrentLinkedQueue<ThermalDetail.NamedCounter> requestRecords = new ConcurrentLinkedQueue<>(); // 当前网络请求次数记录
    private final ConcurrentLinkedQueue<ThermalDetail.ExtendedStats> trafficRecords = new ConcurrentLinkedQueue<>(); // 当前流量记录
    /**
     * Timestamps appended by locationListener; the count of remaining entries is the location
     * metric.
     */
    private final ConcurrentLinkedQueue<Long> locationTimes = new ConcurrentLinkedQueue<>(); // 当前定位次数记录
    private volatile static PowerLevelStatisticsManager instance;
    /**
     * Keys are the five metric names used in getPowerLevelDetail; each calculateScore call
     * overwrites its key, storing 0 for a zero score so that metric drops out of the normalized
     * sum.
     */
    private final Map<String, Double> scoreWeights = new HashMap<>(); // 部分情况下，有些类型不需要进行-100分计算，比如数值为0等场景，会影响总得分，该部分直接剔除，剔除之后，需要重新计算权重占比
    /**
     * Set in start; every method that reads BatteryPrefs or process state depends on start having
     * run first.
     */
    private Context context;
    /**
     * Read once in start; reportPowerLevel only reports scores inside [minThreshold,
     * maxThreshold], both ends inclusive.
     */
    private int minThreshold; // 最小上报阈值

    static {
        com.meituan.android.paladin.b.c(493032595370789875L);
        scheduler = Jarvis.newSingleThreadScheduledExecutor("battery-power-level-schedule");
        // Example: with cpuUsageInterval 10 the CPU deque holds 6 samples, i.e. 60 s of history.
        cpuQueueCapacity = 60 / getPowerLevelConfig().cpuUsageInterval;
        memoryQueueCapacity = 60 / getPowerLevelConfig().memoryUsageInterval;
        gpuQueueCapacity = 60 / getPowerLevelConfig().gpuUsageInterval;
    }

    private int maxThreshold; // 最大上报阈值
    /**
     * Baseline for the CPU usage delta; set in start and refreshed after every cpuTask sample.
     */
    private long lastUptimeMillis; // 上一次运行时的开机时间（不包括深度睡眠）
    private long lastCpuTime; // 上一次运行时的CPU时间（仅统计运行时间）
    /**
     * Set by start and not cleared by any code in this class.
     */
    private boolean started = false; // 是否已启动定时器
    private boolean enabled = true;
    /**
     * Points to the next pending powerScoreTask run, so cancelling it stops the report chain.
     */
    private ScheduledFuture<?> reportFuture;

    private PowerLevelStatisticsManager() {

    }

    /**
     * 计算功耗水位得分
     */
    private final Runnable powerScoreTask = new Runnable() {
        @Override
        public void run() {
            XLog.d("PowerLevelStatisticsManager", "calculatePowerScore 每隔", getPowerLevelConfig().powerLevelInterval, "s计算一次功耗水位得分");
            // Rescheduling before reporting keeps reportFuture pointing at the next pending run,
            // so the cancel in reportPowerLevel stops the chain; the interval is reread on each
            // run, so config changes take effect on the next cycle.
            reportFuture = scheduler.schedule(this, getPowerLevelConfig().powerLevelInterval, TimeUnit.SECONDS);
            reportPowerLevel();
        }
    };

    /**
     * CPU使用率计算线程
     */
    private final Runnable cpuTask = new Runnable() {
        @Override
        public void run() {
            // Usage comes from the uptime and process CPU time elapsed since the baseline stored
            // at the end of the previous run (or in start for the first run).
            double cpuUsage = BatteryUtils.getCpuUsage(lastUptimeMillis, lastCpuTime);
            ThermalDetail.MetricSample cpu = new ThermalDetail.MetricSample();
            cpu.setTimestamp(System.currentTimeMillis());
            cpu.setValue(cpuUsage);
            // offerFirst fails only when the deque is full; then the oldest sample is dropped from
            // the tail and the new one inserted, e.g. with capacity 6 the seventh sample evicts
            // the first.
            if (!cpuSamples.offerFirst(cpu)) {
                cpuSamples.pollLast();
                cpuSamples.offerFirst(cpu);
            }
            XLog.d("PowerLevelStatisticsManager", "checkCPUTask 每隔", getPowerLevelConfig().cpuUsageInterval, "s计算一次CPU利用率:", cpuUsage);
            // The baseline is refreshed after the sample, so the next run measures only the
            // interval that follows.
            lastUptimeMillis = SystemClock.uptimeMillis();
            lastCpuTime = Process.getElapsedCpuTime();
            // Each run schedules its own next run, rereading the interval so that dynamic config
            // changes alter the sampling rate.
            scheduler.schedule(this, getPowerLevelConfig().cpuUsageInterval, TimeUnit.SECONDS);
        }
    };

    /**
     * 计算内存使用情况线程
     */
    private final Runnable memoryTask = new Runnable() {
        @Override
        public void run() {
            // Used heap is total minus free; the ratio is a percentage of the max heap, e.g. 64 MB
            // used with a 256 MB max gives 25.0.
            long memoryUsage = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            double memoryUsageRatio = memoryUsage * 100.0 / Runtime.getRuntime().maxMemory();
            ThermalDetail.MetricSample memory = new ThermalDetail.MetricSample();
            memory.setTimestamp(System.currentTimeMillis());
            memory.setValue(memoryUsageRatio);
            if (!memorySamples.offerFirst(memory)) {
                memorySamples.pollLast();
                memorySamples.offerFirst(memory);
            }
            // The MB figure uses integer division and is only for the log.
            XLog.d("PowerLevelStatisticsManager", "checkMemoryTask 每隔", getPowerLevelConfig().memoryUsageInterval, "s计算一次已使用内存大小:", memoryUsage / 1024 / 1024, "MB");
            scheduler.schedule(this, getPowerLevelConfig().memoryUsageInterval, TimeUnit.SECONDS);
        }
    };

    private final Runnable gpuTask = new Runnable() {
        @Override
        public void run() {
            double gpuUsage;
            // The reschedule sits inside the try, so the next GPU sample is scheduled only after a
            // read that does not throw.
            try {
                gpuUsage = BatteryUtils.getGpuUsage();
                ThermalDetail.MetricSample gpu = new ThermalDetail.MetricSample();
                gpu.setTimestamp(System.currentTimeMillis());
                gpu.setValue(gpuUsage);
                if (!gpuSamples.offerFirst(gpu)) {
                    gpuSamples.pollLast();
                    gpuSamples.offerFirst(gpu);
                }
                XLog.d("PowerLevelStatisticsManager", "checkGPUTask 每隔", getPowerLevelConfig().gpuUsageInterval, "s计算一次GPU利用率:", gpuUsage);
                scheduler.schedule(this, getPowerLevelConfig().gpuUsageInterval, TimeUnit.SECONDS);
            } catch (Throwable throwable) {
                XLog.e("PowerLevelStatisticsManager", "checkGPUTask error", throwable);
            }
        }
    };

    /**
     * 清理过期记录task
     */
    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            // Trims the request, traffic and location collections every 30 s, so they do not grow
            // between score runs.
            BatteryUtils.pruneExpiredEntries(requestRecords, trafficRecords, locationTimes);
            scheduler.schedule(this, 30, TimeUnit.SECONDS);
        }
    };

    /**
     * 计算并上报功耗水位指标
     */
    private void reportPowerLevel() {
        // Report count for this start, stored in prefs; start resets it to 0 in the main process.
        long reportCount = BatteryPrefs.getLong(context, "power_level_report_count", 0);
        // Once the configured cap is reached, reportFuture is cancelled without interrupting;
        // because powerScoreTask scheduled its next run first, this ends the scoring chain.
        if (reportCount >= getPowerLevelConfig().reportCount) {
            XLog.i("PowerLevelStatisticsManager", "reportPowerLevel 本次启动功耗水位指标上报次数已超过:", getPowerLevelConfig().reportCount, "次，不再上报");
            if (reportFuture != null) {
                reportFuture.cancel(false);
            }
            return;
        }
        // 判断当前所有进程是否都在后台
        if (ProcessUtil.isAllProcessBg(context)) {
            // While every process is in the background nothing is reported, but the chain keeps
            // running and checks again next interval.
            XLog.d("PowerLevelStatisticsManager", "reportPowerLevel 当前所有进程都在后台，不上报功耗水位指标");
            return;
        }
        // The system-thermal-disabled flag is passed as hasTimeSlice and decides whether time
        // slices are attached to the detail.
        ThermalDetail powerLevelDetail = getPowerLevelDetail(MetricsConfigManager.getInstance().isSystemThermalDisabled());
        // Inclusive range check: with min 60 and max 100, a score of 59.99 is skipped and 60.0 is
        // reported; a -1 score from computeWeightedScore falls below any non-negative minimum.
        if (powerLevelDetail.getPowerLevel() < minThreshold || powerLevelDetail.getPowerLevel() > maxThreshold) {
            XLog.d("PowerLevelStatisticsManager", "reportPowerLevel 当前功耗水位总分数:", powerLevelDetail.getPowerLevel(), "不在阈值范围内，不上报");
            return;
        }
        // The count is incremented before the payload is built, so a run that hits a JSON error
        // still uses one report.
        BatteryPrefs.putLong(context, "power_level_report_count", reportCount + 1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cpuUsageAverage", powerLevelDetail.getCpuUsageAverage()); // cpu使用率平均值（一分钟）
            jsonObject.put("cpuUsageMax", powerLevelDetail.getCpuUsageMax()); // cpu使用率最大值（一分钟）
            // GPU fields are added only below Android 10, matching where getPowerLevelDetail fills
            // the GPU stats.
            if (!BatteryUtils.isAndroid10OrLater()) {
                jsonObject.put("gpuUsageAverage", powerLevelDetail.getGpuUsageAverage()); // GPU使用率平均值（一分钟）
                jsonObject.put("gpuUsageMax", powerLevelDetail.getGpuUsageMax()); // GPU使用率最大值（一分钟）
            }
            jsonObject.put("memoryUsageAverage", powerLevelDetail.getMemoryUsageAverage()); // 内存使用率平均值（一分钟）
            jsonObject.put("memoryUsageMax", powerLevelDetail.getMemoryUsageMax()); // 内存使用率最大值（一分钟）
            jsonObject.put("sysMaxMemory", Runtime.getRuntime().maxMemory()); // 最大可用内存
            jsonObject.put("requestCount", powerLevelDetail.getRequestCount()); // 网络请求次数
            jsonObject.put("trafficReceive", powerLevelDetail.getTrafficReceive()); // 网络流量接收字节
            jsonObject.put("trafficSend", powerLevelDetail.getTrafficSend()); // 网络流量发送字节
            jsonObject.put("trafficTotal", powerLevelDetail.getTrafficTotal()); // 网络总流量字节
            jsonObject.put("locationCount", powerLevelDetail.getLocationCount()); // 定位次数
            jsonObject.put("cpuScore", powerLevelDetail.getCpuScore()); // cpu利用率得分
            jsonObject.put("memoryScore", powerLevelDetail.getMemoryScore()); // 内存使用率得分
            jsonObject.put("requestCountScore", powerLevelDetail.getRequestCountScore()); // 网络请求次数得分
            jsonObject.put("trafficScore", powerLevelDetail.getTrafficScore()); // 当前网络数据传输量-b得分
            jsonObject.put("locationScore", powerLevelDetail.getLocationScore()); // 定位次数得分
            jsonObject.put("babelCount", powerLevelDetail.getBabelCount()); // babel日志上报次数（本分钟）
            jsonObject.put("powerLevel", powerLevelDetail.getPowerLevel()); // 当前功耗水位总分数
            jsonObject.put("minThreshold", minThreshold); // 当前最小上报阈值（包含）
            jsonObject.put("maxThreshold", maxThreshold); // 当前最大上报阈值（包含）
            // Defaults of false; reportThermalStatus overwrites them with true when a thermal
            // event is found.
            jsonObject.put("isSysThermal", false); // 最近的使用场景下是否已经上报过sys热提醒
            jsonObject.put("isBatteryThermal", false); // 最近的使用场景下是否已经上报过温度热提醒
            jsonObject.put("thermalStatus", BatteryUtils.getThermalStatus(context)); // 系统热状态
            // The battery thermal level is added only when the configured batteryRate exceeds the
            // remote RATE constant.
            if (BatteryMonitor.config.thermalException.batteryRate > MetricsRemoteConfigV2.RATE) {
                jsonObject.put("batteryThermalStatus", BatteryUtils.getThermalLevel(context)); // 温度热状态
            }
            jsonObject.put("pageName", BatteryExceptionMonitorInstance.getInstance().getCurrentPageName()); // 当前页面名称
            jsonObject.put("pageId", BatteryExceptionMonitorInstance.getInstance().getCurrentPageId()); // 当前页面名称ID
            jsonObject.put("fragmentName", BatteryExceptionMonitorInstance.getInstance().getFragmentName()); // 当前Fragment名称
            jsonObject.put("screenBrightness", BatteryUtils.getScreenBrightness(context)); // 屏幕亮度
            jsonObject.put("temperature", BatteryUtils.getBatteryTemperature(context)); // 当前电池温度
            long currentTimeMillis = System.currentTimeMillis();
            jsonObject.put("currentTime", TimeUtil.formatTimeStamp(currentTimeMillis)); // 当前时间
            // The direct charging check wins; otherwise a power connection recorded in the last 60
            // s also counts as charging.
            if (BatteryUtils.isCharging(context)) {
                jsonObject.put("isCharging", true); // 是否正在充电，接口判断
            } else {
                // 最近1分钟内接通过电源也视为充电
                long connectedTime = BatteryPrefs.getLong(context, "power_connected_time", -1);
                // Example: connected 45 s ago gives true, 61 s ago gives false; the default -1
                // means no connection was recorded and gives false.
                boolean onPower = connectedTime != -1 && currentTimeMillis - connectedTime <= 60 * 1000;
                jsonObject.put("isCharging", onPower); // 是否充电
            }
        } catch (JSONException ex) {
            // On a JSON error the partially filled object is still logged and reported.
            XLog.e("PowerLevelStatisticsManager", "calculatePowerScore json error", ex.getLocalizedMessage());
        }
        XLog.i("PowerLevelStatisticsManager", "reportPowerLevel 当前功耗水位得分:", powerLevelDetail.getPowerLevel(), "超过阈值:", minThreshold, "，需要上报，details:", jsonObject);

        // Foreground thermal flags are read from prefs; this class only reads them.
        boolean fgThermal = BatteryPrefs.getBoolean(context, "is_fg_thermal", false);
        boolean fgBatteryThermal = BatteryPrefs.getBoolean(context, "is_fg_battery_thermal", false);
        if (!fgThermal && !fgBatteryThermal) {
            // 延迟N秒再去检查在这期间是否上报了热提醒事件
            long checkTime = System.currentTimeMillis() - getPowerLevelConfig().interval * 1000L;
            // checkTime is now minus interval seconds, and the check runs interval seconds later,
            // so with interval 30 a thermal event recorded from 30 s before to 30 s after this
            // report is attributed to it.
            scheduler.schedule(() -> reportPendingThermal(checkTime, jsonObject), getPowerLevelConfig().interval, TimeUnit.SECONDS);
        } else {
            // A thermal flag is already set, so the payload is reported at once without waiting.
            reportThermalStatus(jsonObject, fgThermal, fgBatteryThermal);
        }
    }

    /**
     * Sums score times weight / (sum of all stored weights). Example: cpu weight 0.4 score 50,
     * memory weight 0.2 score 80, the rest scored 0 (weight 0): total 0.6, result 50*0.667 +
     * 80*0.333 = 60.
     */
    private double computeWeightedScore(double cpuScore, double memoryScore, double requestCountScore, double trafficScore, double locationScore) {
        double totalGetScore = 0;
        double scoreWeight = 0.0;
        for (Map.Entry<String, Double> entry : scoreWeights.entrySet()) {
            scoreWeight += entry.getValue();
        }
        // Returns -1 when every stored weight is zero, e.g. all five metrics scored 0 or
        // scoreWeights is still empty.
        if (scoreWeight <= 0) {
            totalGetScore = -1;
        } else {
            for (String key : scoreWeights.keySet()) {
                Double value = scoreWeights.get(key);
                // A null weight is skipped and contributes nothing to the total.
                if (value == null) {
                    continue;
                }
                double weight = value / scoreWeight;
                switch (key) {
                    case "cpu":
                        // CPU利用率得分占比
                        totalGetScore += cpuScore * weight;
                        break;
                    case "memory":
                        // 内存使用率得分
                        totalGetScore += memoryScore * weight;
                        break;
                    case "request":
                        // 网络请求次数得分占比
                        totalGetScore += requestCountScore * weight;
                        break;
                    case "traffic":
                        // 网络数据流量得分占比
                        totalGetScore += trafficScore * weight;
                        break;
                    case "location":
                        // 定位次数使用率得分占比
                        totalGetScore += locationScore * weight;
                        break;
                    // Any other key adds nothing to the total, though its weight is still part of
                    // the normalizing sum above.
                    default:
                        break;
                }
            }
        }
        return totalGetScore;
    }

    /**
     * 上报当前进程热提醒状态信息为true
     *
     * @param details          当前日志上报详情
     * @param fgThermal        当前进程是否存在sys热提醒
     * @param fgBatteryThermal 当前进程是否存在温度热提醒
     */
    private void reportThermalStatus(JSONObject details, boolean fgThermal, boolean fgBatteryThermal) {
        // Marks whichever thermal types occurred and adds their last reported times, formatted
        // from prefs, where -1 is the default when no time is stored.
        try {
            if (fgThermal) {
                details.put("isSysThermal", true);
                details.put("sysThermalTime", TimeUtil.formatTimeStamp(BatteryPrefs.getLong(context, "last_fg_thermal_reported_time", -1)));
            }
            if (fgBatteryThermal) {
                details.put("isBatteryThermal", true);
                details.put("batteryThermalTime", TimeUtil.formatTimeStamp(BatteryPrefs.getLong(context, "last_fg_battery_thermal_reported_time", -1)));
            }
        } catch (JSONException e) {
            XLog.e("PowerLevelStatisticsManager", "setThermalStatusAndReport json put error:", e.getLocalizedMessage());
        }
        // Reported with 1 to mark a thermal event; reportPendingThermal reports the same payload
        // with 0 when none is found.
        BatteryReportUtils.reportThermalExpected(1L, details.toString());
    }

    /**
     * Double-checked locking; instance is volatile so the second null check sees a fully built
     * object.
     */
    public static PowerLevelStatisticsManager getInstance() {
        if (instance == null) {
            synchronized (PowerLevelStatisticsManager.class) {
                if (instance == null) {
                    instance = new PowerLevelStatisticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 按分段曲线计算得分
     * params scoreKey 类型id
     * params weight 权重占比
     * params value 当前数值
     * params params 分数曲线参数
     */
    private double calculateScore(String scoreKey, double weight, double value, MetricsBatteryConfig.Params params) {
        // Piecewise curve with params minValue=10, inflectionPoint=50, fullScorePoint=90,
        // scoreAtInflection=60, exponentBefore=1, exponentAfter=2: value 30 gives progress 0.5 and
        // score 30; value 70 gives progress 0.5 and 60 + 40*0.25 = 70; value 90 or more gives 100.
        double score;
        // A negative minValue returns 0 without updating scoreWeights for this key.
        if (params.minValue < 0) { // 底部分数如果小于0，则不返回分数
            return 0;
        } else if (value < params.minValue) { // 小于最小值返回0
            score = 0;
        } else if (value < params.inflectionPoint) { // 介于最小值和拐点之间
            double progress = (value - params.minValue) / (params.inflectionPoint - params.minValue);
            score = params.scoreAtInflection * Math.pow(progress, params.exponentBefore);
        } else if (value < params.fullScorePoint) { // 介于拐点和满分点之间
            double progress = (value - params.inflectionPoint) / (params.fullScorePoint - params.inflectionPoint);
            score = params.scoreAtInflection + (100 - params.scoreAtInflection) * Math.pow(progress, params.exponentAfter);
        } else { // 顶部
            score = 100;
        }

        // A zero score stores weight 0 so computeWeightedScore renormalizes over the other metrics
        // instead of letting this one pull the total down.
        if (score == 0) {
            scoreWeights.put(scoreKey, (double) 0); // 权重占比为0的type，后续剔除
        } else {
            scoreWeights.put(scoreKey, weight);
        }

        return score;
    }

    /**
     * Keeps non-null records whose getCount value lies within [startMillis, endMillis], both ends
     * inclusive; null or empty input gives an empty list.
     */
    private <T extends ThermalDetail.NamedCounter> List<T> filterRecords(List<T> allRecords, long startMillis, long endMillis) {
        List<T> filtered = new ArrayList<>();
        if (allRecords == null || allRecords.isEmpty()) {
            return filtered;
        }
        for (T rec : allRecords) {
            if (rec != null && rec.getCount() >= startMillis && rec.getCount() <= endMillis) {
                filtered.add(rec);
            }
        }
        return filtered;
    }

    /**
     * Same inclusive window filter as filterRecords, keyed on each sample's timestamp.
     */
    private List<ThermalDetail.MetricSample> filterSamples(List<ThermalDetail.MetricSample> allSamples, long startMillis, long endMillis) {
        List<ThermalDetail.MetricSample> filtered = new ArrayList<>();
        if (allSamples == null || allSamples.isEmpty()) {
            return filtered;
        }
        for (ThermalDetail.MetricSample sample : allSamples) {
            if (sample != null && sample.getTimestamp() >= startMillis && sample.getTimestamp() <= endMillis) {
                filtered.add(sample);
            }
        }
        return filtered;
    }

    /**
     * Returns {max, average}, each rounded to two decimals; max starts at 0, so an empty list
     * gives {0, 0}. Example: 10, 20, 33.333 gives max 33.33 and average 21.11.
     */
    private double[] summarizeSamples(List<ThermalDetail.MetricSample> samples) {
        double maxValue = 0.0;
        double sumValue = 0.0;
        for (ThermalDetail.MetricSample sample : samples) {
            double value = sample.getValue();
            sumValue += value;
            if (value > maxValue) {
                maxValue = value;
            }
        }
        double averageValue = samples.isEmpty() ? 0.0 : Math.round((sumValue / samples.size()) * 100) / 100.0;
        return new double[]{Math.round(maxValue * 100) / 100.0, averageValue};
    }

    /**
     * A thermal event counts only if its stored time is strictly after checkStart; the -1 default
     * never does for a real timestamp.
     */
    private void reportPendingThermal(long checkStart, JSONObject detailed) {
        long lastFg = BatteryPrefs.getLong(context, "last_fg_thermal_reported_time", -1);
        long lastFgBattery = BatteryPrefs.getLong(context, "last_fg_battery_thermal_reported_time", -1);
        boolean fgThermal = lastFg > checkStart;
        boolean fgBatteryThermal = lastFgBattery > checkStart;
        if (fgThermal || fgBatteryThermal) {
            reportThermalStatus(detailed, fgThermal, fgBatteryThermal);
        } else {
            BatteryReportUtils.reportThermalExpected(0L, detailed.toString());
        }
    }

    /**
     * Builds a detail for an arbitrary window without scores; an empty or reversed window (end <=
     * start) returns a blank detail.
     */
    public ThermalDetail getPowerLevelDetailInRange(long startMillis, long endMillis) {
        ThermalDetail detail = new ThermalDetail();
        if (endMillis <= startMillis) {
            return detail;
        }

        // Each concurrent collection is copied to a list first, so filtering works on a snapshot
        // while the listeners keep adding.
        List<ThermalDetail.MetricSample> cpuFiltered = filterSamples(new ArrayList<>(cpuSamples), startMillis, endMillis);
        List<ThermalDetail.MetricSample> memoryFiltered = filterSamples(new ArrayList<>(memorySamples), startMillis, endMillis);
        List<ThermalDetail.NamedCounter> requestFiltered = filterRecords(new ArrayList<>(requestRecords), startMillis, endMillis);
        List<ThermalDetail.ExtendedStats> trafficFiltered = filterRecords(new ArrayList<>(trafficRecords), startMillis, endMillis);
        LinkedHashMap<String, Long> topRequests = BatteryUtils.aggregateTopByKey(requestFiltered, getPowerLevelConfig().topURICount);
        LinkedHashMap<String, Long> topTraffic = BatteryUtils.aggregateTopByKey(trafficFiltered, getPowerLevelConfig().topURICount);
        List<Long> locationList = new ArrayList<>(locationTimes);

        double[] cpuStats = summarizeSamples(cpuFiltered);
        double[] memoryStats = summarizeSamples(memoryFiltered);
        long sendTraffic = 0;
        long receiveTraffic = 0;
        long totalTraffic = 0;
        // Send, receive and total come from getStartTimestamp2, getDuration2 and getEndTimestamp2
        // as stored on each record; filterRecords has already dropped nulls.
        for (ThermalDetail.ExtendedStats rec : trafficFiltered) {
            sendTraffic += rec.getStartTimestamp2();
            receiveTraffic += rec.getDuration2();
            totalTraffic += rec.getEndTimestamp2();
        }
        int locationCount = 0;
        // Location timestamps are filtered inline with the same inclusive bounds.
        for (Long ts : locationList) {
            if (ts >= startMillis && ts <= endMillis) {
                locationCount++;
            }
        }

        detail.setCpuUsageMax(cpuStats[0]);
        detail.setCpuUsageAverage(cpuStats[1]);
        if (!BatteryUtils.isAndroid10OrLater()) {
            double[] gpuStats = summarizeSamples(filterSamples(new ArrayList<>(gpuSamples), startMillis, endMillis));
            detail.setGpuUsageAverage(gpuStats[1]);
            detail.setGpuUsageMax(gpuStats[0]);
        }
        detail.setMemoryUsageMax(memoryStats[0]);
        detail.setMemoryUsageAverage(memoryStats[1]);
        detail.setRequestCount(requestFiltered.size());
        detail.setTrafficReceive(receiveTraffic);
        detail.setTrafficSend(sendTraffic);
        detail.setTrafficTotal(totalTraffic);
        detail.setLocationCount(locationCount);
        detail.setTopRequestURIs(topRequests);
        detail.setTopTrafficURIs(topTraffic);
        return detail;
    }

    /**
     * Scores the current contents of every collection, about the last minute for the sample
     * deques, rather than a time window; each calculateScore call must run before
     * computeWeightedScore because it sets scoreWeights.
     */
    public ThermalDetail getPowerLevelDetail(boolean hasTimeSlice) {
        // 计算CPU水位
        double[] cpuUsageParams = summarizeSamples(new ArrayList<>(cpuSamples));
        // The deque is copied first, so a sample added by cpuTask during summarizing does not
        // affect this pass.
        double cpuUsageMax = cpuUsageParams[0];
        double cpuUsageAverage = cpuUsageParams[1];
        // 计算CPU平均值得分，cpu 使用率越高，得分越高
        double scoreCpuAverage = calculateScore("cpu", getPowerLevelConfig().weight.cpuUsageAverage, cpuUsageAverage, getPowerLevelConfig().scoreParams.cpuUsageAverage);
        // 计算Memory水位
        double[] memoryUsageParams = summarizeSamples(new ArrayList<>(memorySamples));
        double memoryUsageMax = memoryUsageParams[0];
        double memoryUsageAverage = memoryUsageParams[1];
        // 计算内存平均值得分，内存使用率越高，得分越高
        double scoreMemoryAverage = calculateScore("memory", getPowerLevelConfig().weight.memoryUsageAverage, memoryUsageAverage, getPowerLevelConfig().scoreParams.memoryUsageAverage);
        // 清理已过期的数据
        BatteryUtils.pruneExpiredEntries(requestRecords, trafficRecords, locationTimes);
        // 复制当前的网络请求、流量和定位记录
        List<ThermalDetail.NamedCounter> copyRequest = new ArrayList<>(requestRecords);
        // Snapshots are taken right after pruning, so the counts reflect only records that
        // survived it.
        List<ThermalDetail.ExtendedStats> copyTrafficFlow = new ArrayList<>(trafficRecords);
        List<Long> copyLocation = new ArrayList<>(locationTimes);
        LinkedHashMap<String, Long> topRequests = BatteryUtils.aggregateTopByKey(copyRequest, getPowerLevelConfig().topURICount);
        LinkedHashMap<String, Long> topTraffic = BatteryUtils.aggregateTopByKey(copyTrafficFlow, getPowerLevelConfig().topURICount);
        int requestCount = copyRequest.size();
        int locationCount = copyLocation.size();
        // 计算网络请求次数得分，次数越多得分越高
        double scoreRequestCount = calculateScore("request", getPowerLevelConfig().weight.requestCount, requestCount, getPowerLevelConfig().scoreParams.requestCount);

        // Unlike getPowerLevelDetailInRange, the total here is send plus receive.
        long sendTraffic = 0; // 当前网络数据发送流量-b
        long receiveTraffic = 0; // 当前网络数据接收流量-b
        for (ThermalDetail.ExtendedStats record : copyTrafficFlow) { // 统计当前时间段内的网络数据传输量
            if (record != null) {
                sendTraffic += record.getStartTimestamp2();
                receiveTraffic += record.getDuration2();
            }
        }
        long trafficTotal = sendTraffic + receiveTraffic;
        // 计算流量消耗得分（按MB计算），流量消耗越多得分越高
        double scoreTrafficTotal = calculateScore("traffic", getPowerLevelConfig().weight.trafficTotal, trafficTotal * 1.0 / 1024 / 1024, getPowerLevelConfig().scoreParams.trafficTotal);

        // 计算定位次数得分
        double scoreLocationCount = calculateScore("location", getPowerLevelConfig().weight.locationCount, locationCount, getPowerLevelConfig().scoreParams.locationCount);

        // 计算当前的babel上报次数
        long babelCount = -1;
        // babelCount stays -1 outside the main process or when babel counting is disabled.
        if (ProcessUtils.isMainProcess(context) && getPowerLevelConfig().enableBabelCount) { // 非主进程不统计
            babelCount = BabelLogCollector.getInstance().getTotalLogsInPreviousMinute();
        }
        // 计算功耗水位总分，计算公式：当前分数=cpu利用率得分*cpu权重占比+内存使用率得分*内存权重占比+网络请求次数得分*网络请求次数权重占比+网络数据传输量得分*网络数据传输量权重占比+定位次数得分*定位次数权重占比
        double spaceTimePowerLevel = computeWeightedScore(scoreCpuAverage, scoreMemoryAverage, scoreRequestCount, scoreTrafficTotal, scoreLocationCount);
        // Rounds to two decimals, e.g. 59.996 becomes 60.0; the -1 marker stays -1.
        spaceTimePowerLevel = Math.round(spaceTimePowerLevel * 100.0) / 100.0;
        XLog.d("PowerLevelStatisticsManager", "getPowerLevelDetail 当前功耗水位总分数:", spaceTimePowerLevel,
                "，平均CPU使用率:", cpuUsageAverage,
                "，平均内存使用率:", memoryUsageAverage,
                "，网络请求次数:", requestCount,
                "，流量消耗大小:", trafficTotal,
                "，定位请求次数:", locationCount,
                "，babel上报数量:", babelCount,
                "，cpu得分:", scoreCpuAverage,
                "，内存得分:", scoreMemoryAverage,
                "，网络请求得分:", scoreRequestCount,
                "，流量得分:", scoreTrafficTotal,
                "，定位得分:", scoreLocationCount);

        ThermalDetail details = new ThermalDetail();
        details.setCpuUsageAverage(cpuUsageAverage); // cpu使用率平均值（一分钟）
        details.setCpuUsageMax(cpuUsageMax); // cpu使用率最大值（一分钟）
        // GPU stats are computed only below Android 10, matching the condition that starts
        // gpuTask.
        if (!BatteryUtils.isAndroid10OrLater()) {
            double[] gpuUsageParams = summarizeSamples(new ArrayList<>(gpuSamples));
            double gpuUsageMax = gpuUsageParams[0];
            double gpuUsageAverage = gpuUsageParams[1];
            details.setGpuUsageAverage(gpuUsageAverage); // GPU使用率平均值（一分钟）
            details.setGpuUsageMax(gpuUsageMax); // GPU使用率最大值（一分钟）
        }
        details.setMemoryUsageAverage(memoryUsageAverage); // 内存使用率平均值（一分钟）
        details.setMemoryUsageMax(memoryUsageMax); // 内存使用率最大值（一分钟）
        details.setRequestCount(requestCount); // 当前网络请求次数
        details.setTrafficReceive(receiveTraffic); // 当前网络数据接收流量（b）
        details.setTrafficSend(sendTraffic); // 当前网络数据发送流量（b）
        details.setTrafficTotal(trafficTotal); // 当前网络数据流量-b
        details.setCpuScore(scoreCpuAverage); // cpu利用率得分
        details.setMemoryScore(scoreMemoryAverage); // 内存使用率得分
        details.setRequestCountScore(scoreRequestCount); // 网络请求次数得分
        details.setTrafficScore(scoreTrafficTotal); // 当前网络数据传输量-b得分
        details.setLocationScore(scoreLocationCount); // 当前定位次数得分
        details.setLocationCount(locationCount); // 当前定位次数
        details.setBabelCount(babelCount); // babel日志上报次数（本分钟）
        details.setPowerLevel(spaceTimePowerLevel); // 功耗水位总分数
        details.setTopRequestURIs(topRequests);
        details.setTopTrafficURIs(topTraffic);
        // Time slices come from the exception monitor, and hasTimeSlice is passed on unchanged.
        details.setTimeSlices(BatteryExceptionMonitorInstance.getInstance().getTimeSlices(hasTimeSlice));
        return details;
    }

    // 启动定时器
    public void start(Context context) {
        // Each call schedules another set of self-rescheduling tasks and registers the listeners
        // again.
        started = true;
        this.context = context;
        // 记录当前的开机时间和CPU计算时间
        this.lastUptimeMillis = SystemClock.uptimeMillis();
        // Baseline for the first cpuTask run, which executes immediately below.
        this.lastCpuTime = Process.getElapsedCpuTime();
        // Only the main process, and only when the configured rate exceeds the remote RATE
        // constant, resets the report count and schedules power-level reporting.
        if (ProcessUtils.isMainProcess(context) && getPowerLevelConfig().rate > MetricsRemoteConfigV2.RATE) {
            BatteryPrefs.putLong(context, "power_level_report_count", 0);
            // 1分钟后开始计算，之后按配置的间隔计算
            reportFuture = scheduler.schedule(powerScoreTask, 60, TimeUnit.SECONDS);
        }
        // 初始化CPU采样队列,与cpuTask整合为一个延迟线程池任务，能够根据动态的频率参数调整计算频率
        scheduler.execute(cpuTask);
        // 初始化内存采样队列,与memoryTask整合为一个延迟线程池任务，能够根据动态的频率参数调整计算频率
        scheduler.execute(memoryTask);
        // 初始化GPU观测方法,与GPUTask整合为一个延迟线程池任务，能够根据动态的频率参数调整计算频率
        if (getPowerLevelConfig().getGpuEnable && !BatteryUtils.isAndroid10OrLater()) {
            // GPU sampling needs both the config switch and a pre-Android 10 device.
            scheduler.execute(gpuTask);
        }
        // 初始化流量计算监听
        BatteryUtils.registerTrafficListeners(requestRecords, trafficRecords);
        // 初始化清理过期数据task
        scheduler.execute(flushTask);
        // 上报阈值
        minThreshold = getPowerLevelConfig().minThreshold;
        // Thresholds are read once here, unlike the intervals, which each task rereads on every
        // run.
        maxThreshold = getPowerLevelConfig().maxThreshold;
        // 初始化定位监听
        MTLocationRequest mtLocationRequest = new MTLocationRequest("pt-placeholder-biz-key");
        mtLocationRequest.setLocationMode(MTLocationRequest.LocationScene.OBSERVER); // 尽量减少定位计算次数，只通过监听器是否触发回调读数据
        MTLocationManager.instance().requestMTLocationUpdates(mtLocationRequest, locationListener, null);
    }

    /**
     * Reads BatteryMonitor.config on every call, so callers always see the config object currently
     * held there.
     */
    private static MetricsBatteryConfig.PowerLevelStatistics getPowerLevelConfig() {
        return BatteryMonitor.config.powerLevelStatistics;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Adds each reported location's timestamp; pruneExpiredEntries trims them, and the count that
     * remains is the location metric.
     */
    private final MTLocationListener locationListener = new MTLocationListener() {
        @Override
        public void onMTLocationChanged(MTLocation location) {
            locationTimes.add(location.getTimestamp());
        }
    };
}
