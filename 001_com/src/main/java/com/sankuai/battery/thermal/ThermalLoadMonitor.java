/*
 * Samples this process's CPU time on a timer and turns the load into a heat score. The score goes
 * into a ring of ten one-minute buckets that also record the cooling applied and the battery
 * temperature. start creates a single-thread scheduler, and each check re-arms itself at the
 * foreground or background interval from remote config. Each doCheck works out CPU percent since
 * the last sample, rotates the ring when a minute has passed, adds score and cooling, passes the
 * same score to ThermalPageTracker for the current page, and calls reportDanger when a trigger
 * fires. Bucket state is guarded by lock, and sample baselines by the instance monitor.
 */
package com.sankuai.battery.thermal;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.config.MetricsBatteryConfig;
import com.meituan.metrics.config.MetricsRemoteConfigV2;
import com.meituan.metrics.util.CpuUtils;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.battery.core.BatteryMonitor;
import com.sankuai.battery.report.BatteryReportUtils;
import com.sankuai.battery.utils.BatteryUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Thermal load monitor with bucketed scoring for 10-minute windows.
 */
public class ThermalLoadMonitor implements AppBus.OnForegroundListener, AppBus.OnBackgroundListener {

    private static final String TAG = "ThermalLoadMonitor";

    static {
        PaladinLoader.register(8598719958263559440L);
    }

    /**
     * Length of one bucket; ten of them make up the ten-minute window.
     */
    private static final long BUCKET_DURATION_MS = 60 * 1000L;
    private static volatile ThermalLoadMonitor instance;
    private Context context;
    /**
     * Parallel rings indexed by bucketIndex: score added, cooling applied, and the battery
     * temperature read when the slot was closed. All three are read and written under lock.
     */
    private final double[] scoreBuckets = new double[10];
    private final double[] coolingBuckets = new double[10];
    private final int[] tempBuckets = new int[10];
    /**
     * The newest slot; the older slots follow it cyclically.
     */
    private int bucketIndex = 0;
    private long lastBucketRealtime;
    /**
     * Uptime and process CPU time in ms from the previous sample; 0 means there is no baseline
     * yet.
     */
    private long lastSampleWallMs;
    private long lastSampleCpuTime;
    private volatile boolean running = false;
    /**
     * Selects the foreground or background sampling interval in scheduleCheck.
     */
    private boolean foreground = true;
    private ScheduledFuture<?> checkTask;
    private final Runnable checkRunnable = () -> runCheck();
    private ScheduledExecutorService scheduler;
    /**
     * Cool-down clock and temperature baseline for reportDanger. currentTemp is the reading taken
     * at the last rotation.
     */
    private long lastDangerReportTime = 0;
    private int lastReportedTemp = 0;
    private int currentTemp = 0;
    private final Object lock = new Object();
    /**
     * -1.0 marks the factor as not yet resolved from config; see initVendorFactor.
     */
    private double vendorFactor = -1.0;

    private ThermalLoadMonitor() {
    }

    public static ThermalLoadMonitor getInstance() {
        // Lazy singleton with double-checked locking; volatile publishes the constructed instance
        // to other threads.
        if (instance == null) {
            synchronized (ThermalLoadMonitor.class) {
                if (instance == null) {
                    instance = new ThermalLoadMonitor();
                }
            }
        }
        return instance;
    }


    private boolean isMonitoringEnabled() {
        MetricsBatteryConfig.BatteryBean cfg = getThermalLoadConfig();
        if (cfg == null || !cfg.enable) {
            return false;
        }
        // Sampling gate: enabled only while the global RATE value is below the configured rate.
        return MetricsRemoteConfigV2.RATE < cfg.rate;
    }

    private MetricsBatteryConfig.ThermalLoadConfig getThermalLoadConfig() {
        return BatteryMonitor.config != null ? BatteryMonitor.config.thermalLoadConfig : null;
    }

    private void runCheck() {
        try {
            doCheck();
        } catch (Throwable t) {
            XLog.e(TAG, "doCheck error", t);
        }
        // Clearing checkTask first is required. This task is still running, so isDone() is false
        // and scheduleCheck would otherwise return without re-arming. Because doCheck's errors are
        // caught and logged, the re-arm chain keeps going.
        checkTask = null;
        scheduleCheck();
    }

    private void scheduleCheck() {
        if (!running) return;
        ScheduledExecutorService sch = scheduler;
        if (sch == null || sch.isShutdown()) return;

        MetricsBatteryConfig.ThermalLoadConfig tlCfg = getThermalLoadConfig();
        if (tlCfg == null || !isMonitoringEnabled()) return;

        long delaySeconds = foreground
                ? tlCfg.samplingIntervalForeground
                : tlCfg.samplingIntervalBackground;
        // Config intervals are in seconds with a floor of 2, so a configured 0 or 1 becomes 2.
        delaySeconds = Math.max(2L, delaySeconds);

        // Keeps at most one pending check; a call while one is queued does nothing.
        if (checkTask != null && !checkTask.isDone()) return;

        // A one-shot task; periodic behaviour comes only from runCheck calling back here.
        checkTask = sch.schedule(checkRunnable, delaySeconds, TimeUnit.SECONDS);
    }


    private double cpuLoadPercent(long lastWallMs, long lastCpuTimeMs, long nowWallMs, long nowCpuTimeMs) {
        long wallDeltaMs = nowWallMs - lastWallMs;
        double result = 0d;
        int cores = CpuUtils.getCpuCoreCount();
        // Returns 0 with no baseline (both times are 0 after resetState), when under 2 ms has
        // passed, or when the core count is unknown.
        if (lastWallMs > 0L && wallDeltaMs > 1L && lastCpuTimeMs > 0L && cores > 0) {
            long cpuDeltaMs = nowCpuTimeMs - lastCpuTimeMs;
            double totalMs = cores * wallDeltaMs;
            // The percentage is of all cores: with 4 cores, 2000 ms wall time and 4000 ms CPU
            // time, the result is 4000*100/8000 = 50.
            result = (double) cpuDeltaMs * 100.0d / totalMs;
        }
        // Clamped to 0..100, so a negative or oversized CPU delta cannot push the score outside
        // that range.
        return Math.max(0.0d, Math.min(100d, result));
    }

    private double tempWeight(double cpuPct) {
        // Piecewise-linear multiplier that is continuous at the joins. It is 1.0 up to 30%, rises
        // 0.05 per point to 2.0 at 50%, then 0.1 per point to 4.0 at 70%, and stays at 4.0 above
        // that. For example, 40% gives 1.5 and 60% gives 3.0.
        if (cpuPct <= 50.0) {
            return 1.0 + Math.max(0, cpuPct - 30.0) * 0.05;
        } else if (cpuPct <= 70.0) {
            return 2.0 + (cpuPct - 50.0) * 0.1;
        }
        return 4.0;
    }

    private double heatScore(double cpuPct, MetricsBatteryConfig.ThermalLoadConfig tlCfg) {
        double base;
        // An unresolved factor counts as 1.
        double vf = (vendorFactor == -1.0) ? 1.0 : vendorFactor;
        // A positive lowLoadWeight selects the low-load scheme, which has fixed knees at 10% and
        // 30% and ignores threshold. Otherwise only load above threshold scores.
        if (tlCfg.lowLoadWeight > 0.0) {
            if (cpuPct > 30) {
                // Continuous at 30%. With lowLoadWeight 0.5, 30% gives 10, 20% gives 5, and 40%
                // gives 20*0.5 + 10*1.5 = 25.
                base = 20 * tlCfg.lowLoadWeight + (cpuPct - 30) * tempWeight(cpuPct);
            } else if (cpuPct >= 10) {
                base = (cpuPct - 10) * tlCfg.lowLoadWeight;
            } else {
                return 0;
            }
        } else if (cpuPct > tlCfg.threshold) {
            // For example, threshold 30 and 60% load give 30 * 3.0 = 90 per second.
            base = (cpuPct - tlCfg.threshold) * tempWeight(cpuPct);
        } else {
            return 0;
        }
        return base * vf;
    }

    private double thermalScore(double cpuPct, long wallDeltaMs, MetricsBatteryConfig.ThermalLoadConfig tlCfg) {
        initVendorFactor(tlCfg);
        // Turns the per-second rate into points for the interval: a rate of 25 over 3000 ms adds
        // 75.
        return heatScore(cpuPct, tlCfg) * (wallDeltaMs / 1000.0);
    }

    private void addScore(double delta) {
        // The only caller, doCheck, holds lock, and scores always land in the newest slot.
        scoreBuckets[bucketIndex] += delta;
    }

    private void doCheck() {
        if (!running) return;
        MetricsBatteryConfig.ThermalLoadConfig tlCfg = getThermalLoadConfig();
        if (tlCfg == null || !isMonitoringEnabled()) return;

        // CPU deltas use uptimeMillis, which pauses in deep sleep. Bucket aging below uses
        // elapsedRealtime, which keeps counting.
        long nowWallMs = SystemClock.uptimeMillis();
        long nowCpuTimeMs = android.os.Process.getElapsedCpuTime();

        long deltaWallMs = nowWallMs - lastSampleWallMs;
        // After resetState both baselines are 0, so the first sample returns 0% and mainly records
        // the baselines.
        double cpuPctNow = cpuLoadPercent(lastSampleWallMs, lastSampleCpuTime, nowWallMs, nowCpuTimeMs);

        double overSeconds = deltaWallMs / 1000.0;

        // Baselines are written under the same monitor that resetState uses for them.
        synchronized (this) {
            lastSampleWallMs = nowWallMs;
            lastSampleCpuTime = nowCpuTimeMs;
        }

        long nowRealtime = SystemClock.elapsedRealtime();
        synchronized (lock) {
            // Checked again under lock, because stop() may have cleared running while this thread
            // was waiting.
            if (!running) return;
            // Rotation. Once more than a minute has passed, the closing slot keeps the temperature
            // read now, the index advances mod 10, and the new newest slot, which held the oldest
            // minute, is cleared. Only one rotation happens per check however long the gap, and
            // currentTemp is refreshed only here.
            if (nowRealtime - lastBucketRealtime > BUCKET_DURATION_MS) {
                currentTemp = BatteryUtils.getBatteryTemperature(context);
                tempBuckets[bucketIndex] = currentTemp;
                bucketIndex = (bucketIndex + 1) % 10;
                scoreBuckets[bucketIndex] = 0.0;
                coolingBuckets[bucketIndex] = 0.0;
                tempBuckets[bucketIndex] = 0;
                lastBucketRealtime = nowRealtime;
            }

            double score = thermalScore(cpuPctNow, deltaWallMs, tlCfg);
            // Cooling is coolingRate per second over the same interval as the score.
            double cooling = tlCfg.coolingRate * overSeconds;

            addScore(score);
            double total = 0.0;
            double totalCooling = 0.0;
            for (int i = 0; i < scoreBuckets.length; i++) {
                total += scoreBuckets[i];
                totalCooling += coolingBuckets[i];
            }
            // Net heat is all score minus all cooling already applied, floored at 0.
            total -= totalCooling;
            if (total < 0.0) total = 0.0;
            // Cooling is capped at the net heat, so total - actualCooling never goes below 0. For
            // example, a net of 50 with coolingRate 2 over 30 s asks for 60 and applies 50.
            double actualCooling = Math.min(cooling, total);
            coolingBuckets[bucketIndex] += actualCooling;
            // attribute the score to the current page
            ThermalPageTracker.getInstance().onScore(score, cpuPctNow, deltaWallMs, tlCfg.threshold);

            // score_limit tests the net after this step's cooling and is muted for five minutes
            // after any report. temp_rise needs currentTemp of at least 37 and a rise of at least
            // 3 since the last report, and it ignores the cool-down. Because lastReportedTemp
            // starts at 0 after reset, the first rotation that reads 37 or more reports temp_rise.
            boolean scoreLimitTriggered = (total - actualCooling) > tlCfg.dangerLimit;
            int tempDiff = currentTemp - lastReportedTemp;
            boolean tempRisingTriggered = currentTemp >= 37 && tempDiff >= 3;
            boolean coolDown = (System.currentTimeMillis() - lastDangerReportTime) < 5 * 60 * 1000L;
            String reason = null;
            // score_limit takes precedence; temp_rise is the reason only when score_limit is
            // absent or cooling down.
            if (scoreLimitTriggered && !coolDown) {
                reason = "score_limit";
            } else if (tempRisingTriggered) {
                reason = "temp_rise";
            }
            if (reason != null) {
                reportDanger(total - actualCooling, currentTemp, tempDiff, reason);
            }
            return;
        }
    }

    private void reportDanger(double totalScore, int temperature, int tempDiff, String triggerReason) {
        // Set before the payload is built, so a failed report still starts the cool-down and moves
        // the temperature baseline.
        lastDangerReportTime = System.currentTimeMillis();
        lastReportedTemp = temperature;
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("temperature", temperature);
            params.put("temp_diff", tempDiff);
            params.put("total_score", totalScore);
            params.put("trigger_reason", triggerReason);
            MetricsBatteryConfig.ThermalLoadConfig cfg = getThermalLoadConfig();
            if (cfg != null) {
                params.put("threshold", cfg.threshold);
                params.put("dangerLimit", cfg.dangerLimit);
            }
            // This runs inside doCheck's lock. buildBucketsJson and buildSnapshot take lock again,
            // which Java's reentrant monitors allow.
            JSONObject bucketsJson = buildBucketsJson();
            JSONArray scoreBucketsArr = bucketsJson.optJSONArray("score_buckets");
            JSONArray coolingBucketsArr = bucketsJson.optJSONArray("cooling_buckets");
            JSONArray tempBucketsArr = bucketsJson.optJSONArray("temp_buckets");
            ThermalSnapshot snap = buildSnapshot();
            // The snapshot's own totalScore is unused here; the reported total is the net passed
            // in by doCheck.
            JSONArray pageTraceArray = buildPageTrace(snap);
            JSONObject tagsJson = new JSONObject();
            tagsJson.put("page_trace", pageTraceArray);
            tagsJson.put("top_page_name", snap.topPageName);
            tagsJson.put("top_page_score", snap.topPageScore);
            tagsJson.put("score_buckets", scoreBucketsArr);
            tagsJson.put("cooling_buckets", coolingBucketsArr);
            tagsJson.put("temp_buckets", tempBucketsArr);
            BatteryReportUtils.reportThermalDanger(totalScore, tagsJson.toString(), params);
        } catch (Exception e) {
            XLog.e(TAG, "Failed to report thermal danger", e);
        }
    }

    private void initVendorFactor(MetricsBatteryConfig.ThermalLoadConfig tlCfg) {
        // Once resolved, the factor stays fixed until resetState sets it back to -1.
        if (vendorFactor != -1.0) return;
        // With no vendorFactor map in config the value stays -1, so this check runs again on every
        // sample.
        if (tlCfg.vendorFactor != null && !tlCfg.vendorFactor.isEmpty()) {
            String vendor = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(vendor)) {
                vendor = vendor.toLowerCase();
                // The manufacturer is lower-cased, so config keys must be lower case. A vendor
                // that is absent from the map gets 1.0.
                if (tlCfg.vendorFactor.containsKey(vendor)) {
                    vendorFactor = tlCfg.vendorFactor.get(vendor);
                } else {
                    vendorFactor = 1.0;
                }
            } else {
                vendorFactor = 1.0;
            }
        }
    }

    /**
     * 快照数据（用于上报）
     */
    public static class ThermalSnapshot {
        /**
         * Net score over the ring, floored at 0.
         */
        public double totalScore = 0.0;
        public List<PageRecord> pages;
        public String topPageName = "";
        public double topPageScore = 0.0;
        /**
         * High-load share of the top page's summed time, in percent.
         */
        public double topPageLoadRate = 0.0;
    }

    /**
     * 生成pageTrace的JSON数组（用于上报）
     *
     */
    public JSONArray buildPageTrace(ThermalSnapshot snap) throws Exception {
        JSONArray pageTraceArray = new JSONArray();
        if (snap.pages != null && !snap.pages.isEmpty()) {
            for (PageRecord page : snap.pages) {
                JSONObject pageJson = new JSONObject();
                pageJson.put("page_name", page.pageName);
                pageJson.put("enter_time", page.enterTime);
                pageJson.put("duration_ms", page.durationMs);
                pageJson.put("thermal_score", page.thermalScore);
                pageJson.put("avg_cpu", page.avgCpu);
                pageJson.put("max_cpu", page.maxCpu);
                pageJson.put("cpu_sample_count", page.cpuSampleCount);
                pageJson.put("high_load_duration_ms", page.highLoadDurationMs);
                pageJson.put("thermal_load_rate", page.thermalLoadRate);
                // Android's JSONObject.put removes the key for a null value, so pages without a
                // thread sample have no thread_cpu entry.
                pageJson.put("thread_cpu", page.threadCpuInfo);
                pageTraceArray.put(pageJson);
            }
        }
        return pageTraceArray;
    }

    /**
     * 生成包含分桶数据的JSON对象（用于上报）
     *
     */
    public JSONObject buildBucketsJson() throws Exception {
        JSONObject bucketsJson = new JSONObject();
        JSONArray scoreBucketsArray = new JSONArray();
        JSONArray coolingBucketsArray = new JSONArray();
        JSONArray tempBucketsArray = new JSONArray();
        synchronized (lock) {
            for (int i = 0; i < scoreBuckets.length; i++) {
                // Walks the ring from oldest to newest. With bucketIndex 3 the order is 4..9 then
                // 0..3, ending with the current minute.
                int idx = (bucketIndex + 1 + i) % scoreBuckets.length;
                scoreBucketsArray.put(scoreBuckets[idx]);
                coolingBucketsArray.put(coolingBuckets[idx]);
                int temp;
                // The current slot's temperature stays 0 until rotation, so the latest reading is
                // reported for it instead.
                if (idx == bucketIndex) {
                    temp = currentTemp;
                } else {
                    temp = tempBuckets[idx];
                }
                tempBucketsArray.put(temp);
            }
        }

        bucketsJson.put("score_buckets", scoreBucketsArray);
        bucketsJson.put("cooling_buckets", coolingBucketsArray);
        bucketsJson.put("temp_buckets", tempBucketsArray);
        return bucketsJson;
    }


    /**
     * 快照数据（用于上报）
     * <p>
     * 为保证快照数据的一致性，在获取 totalScore 时使用同步锁，同时包含页面追踪数据和top页面信息
     */
    public ThermalSnapshot buildSnapshot() {
        ThermalSnapshot snap = new ThermalSnapshot();
        synchronized (lock) {
            double total = 0;
            for (int i = 0; i < scoreBuckets.length; i++) {
                // Same net as doCheck computes, summed per slot and then floored at 0.
                total += scoreBuckets[i] - coolingBuckets[i];
            }
            snap.totalScore = total;
            if (snap.totalScore < 0) snap.totalScore = 0;
        }

        List<PageRecord> rawData = ThermalPageTracker.getInstance().getPageTrace();
        snap.pages = rawData;
        if (snap.pages == null || snap.pages.isEmpty()) return snap;

        Map<String, Double> topPageScores = new HashMap<>();
        Map<String, Long> topPageDurations = new HashMap<>();
        Map<String, Long> topPageHighLoadDurations = new HashMap<>();

        // A name can appear in several records, such as revisits or the copy of the open page.
        // Score, duration and high-load time are summed per name, and records with an empty name
        // are skipped.
        for (PageRecord pageItem : snap.pages) {
            String pageName = pageItem.pageName;
            if (TextUtils.isEmpty(pageName)) continue;
            Double pageScore = topPageScores.get(pageName);
            topPageScores.put(pageName, (pageScore == null ? 0.0 : pageScore) + pageItem.thermalScore);
            Long pageDuration = topPageDurations.get(pageName);
            topPageDurations.put(pageName, (pageDuration == null ? 0L : pageDuration) + pageItem.durationMs);
            Long pageHighLoadDuration = topPageHighLoadDurations.get(pageName);
            topPageHighLoadDurations.put(pageName, (pageHighLoadDuration == null ? 0L : pageHighLoadDuration) + pageItem.highLoadDurationMs);
        }

        String topPage = "";
        double max = 0.0;
        // Only a sum above 0 can win. When no page scores above 0, topPageName stays empty and the
        // early return leaves the rate at 0. Ties go to whichever entry HashMap iteration reaches
        // first.
        for (Map.Entry<String, Double> topPageScoreEntry : topPageScores.entrySet()) {
            if (topPageScoreEntry.getValue() > max) {
                max = topPageScoreEntry.getValue();
                topPage = topPageScoreEntry.getKey();
            }
        }

        if (TextUtils.isEmpty(topPage)) return snap;
        snap.topPageName = topPage;
        snap.topPageScore = max;
        long topPageDuration = topPageDurations.containsKey(topPage) ? topPageDurations.get(topPage) : 0L;
        long topPageHigh = topPageHighLoadDurations.containsKey(topPage) ? topPageHighLoadDurations.get(topPage) : 0L;
        // For example, 30000 ms of high load out of 120000 ms gives 25.0.
        if (topPageDuration > 0) snap.topPageLoadRate = 100.0 * topPageHigh / topPageDuration;
        return snap;
    }

    @Override
    public void onBackground() {
        if (!running) return;
        // This affects the interval of the next scheduled check only, not a check already pending.
        foreground = false;
        ThermalPageTracker.getInstance().onAppBackground();
    }

    @Override
    public void onForeground() {
        if (!running) return;
        foreground = true;
        // Opens a record for the resumed activity; a null activity is recorded as unknown by
        // pageNameOf.
        Activity act = AppBus.getInstance().getResumeActivity();
        ThermalPageTracker.getInstance().onPageChanged(act);
    }

    /**
     * Starts from a cleared ring and fresh baselines. The listeners are told the app's current
     * state at once, and a call while running changes nothing.
     */
    public synchronized void start(Context context) {
        if (running) return;
        this.context = context;
        // Clears the ring and baselines from any earlier run; vendorFactor is resolved again on
        // the first sample.
        resetState();
        scheduler = Jarvis.newSingleThreadScheduledExecutor("battery-thermal-load-schedule");
        // running is set before the listeners register, because both listeners ignore calls while
        // it is false.
        running = true;
        AppBus.getInstance().register((AppBus.OnForegroundListener) this, true);
        AppBus.getInstance().register((AppBus.OnBackgroundListener) this, true);
        AppBus.getInstance().register(ThermalPageTracker.getInstance());
        // The first check comes one interval after start; the first sample only sets baselines.
        scheduleCheck();
    }

    public synchronized void stop() {
        // Cleared first so that a check finishing now does not re-arm in runCheck.
        running = false;
        if (checkTask != null) {
            // cancel(false) does not interrupt a check that is already running.
            checkTask.cancel(false);
            checkTask = null;
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        // resetState takes lock, so it waits for a check that is inside its locked section.
        resetState();
    }

    private void resetState() {
        synchronized (lock) {
            for (int i = 0; i < scoreBuckets.length; i++) {
                scoreBuckets[i] = 0.0;
                coolingBuckets[i] = 0.0;
                tempBuckets[i] = 0;
            }
            bucketIndex = 0;
            // The ring's clock restarts now, so the first rotation comes just over a minute later.
            lastBucketRealtime = SystemClock.elapsedRealtime();
            currentTemp = 0;
            lastReportedTemp = 0;
            lastDangerReportTime = 0;
        }
        synchronized (this) {
            // Zero baselines make the next cpuLoadPercent call return 0.
            lastSampleWallMs = 0L;
            lastSampleCpuTime = 0L;
            vendorFactor = -1.0;
        }
    }
}
