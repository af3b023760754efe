/*
 * Measures how long the app stays in the background between periodic calls and splits each
 * interval into active time, deep-sleep (freeze) time and overflow (sleep) time. It stores these
 * per process key through BatteryRecordManager. trackProcessTime and trackMultiProcessTime each
 * keep their own pair of uptime and elapsed-realtime marks. On the first call each method only
 * seeds its marks; later calls pass the differences to recordBgTime. reportBgLongActivityTime
 * later reads one date's database rows, checks the multi-process total against the configured
 * threshold, reports per-process details and deletes that date's rows. resetTimestamps zeroes all
 * marks so the next track calls seed again.
 */
package com.sankuai.battery.feature;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.config.MetricsConfig;
import com.sankuai.battery.core.BatteryRecordManager;
import com.sankuai.battery.processkeepalive.KeepAliveRecorder;
import com.sankuai.battery.report.BatteryReportUtils;
import com.sankuai.battery.sqlite.BatteryDBHelper;
import com.sankuai.battery.sqlite.BatteryEntity;
import com.sankuai.battery.utils.BatteryPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切到后台后的后台时长统计，按进程名/业务名维度聚合
 */
public final class BgCpuTimeMonitorFeature {

    /**
     * 聚合统计主进程+多进程的后台cpu运行时长
     */
    private static final String MULTI_PROCESS = "multi_process";

    /**
     * 默认业务名
     */
    private static final String DEFAULT = "default";

    /**
     * 上一次纪录时候的对系统开机到现在的毫秒数UpTime
     */
    private long lastUptimeMillis;

    /**
     * 上次进程统计时长，上一次纪录时候的系统启动到现在的毫秒数
     * 包括深度睡眠的时间
     */
    private long lastElapsedRealtime;

    /**
     * 多进程上次纪录时候的对系统开机到现在的毫秒数UpTime
     */
    private long lastMultiProcessUptime;

    /**
     * 多进程上次纪录时候的系统启动到现在的毫秒数
     * 包括深度睡眠的时间
     */
    private long lastMultiProcessElapsed;

    /**
     * 累计的后台进程时长
     */
    private long accumulatedBgTime = 0L;

    static {
        PaladinLoader.record(-4732451272787685692L);
    }

    private BgCpuTimeMonitorFeature() {
    }

    /**
     * The holder class is loaded, and the single instance built, only when getInstance first
     * touches it, and JVM class initialization runs that creation once.
     */
    private static class SingletonHolder {
        private static final BgCpuTimeMonitorFeature instance = new BgCpuTimeMonitorFeature();
    }

    public static BgCpuTimeMonitorFeature getInstance() {
        return SingletonHolder.instance;
    }

    private void recordBgTime(Context context, String key, long uptimeMillisDiff, long elapsedRealtimeDiff) {
        // 60 * 1000是间隔，超出间隔的部分计为bgSleepTime
        long bgLongActivityTime = 60 * 1000;
        // Uptime beyond the 60 s interval counts as sleep time. For example, a 90000 ms uptime
        // diff gives 30000 ms of sleep and 60000 ms of activity.
        long bgSleepTime = uptimeMillisDiff - 60 * 1000;
        long bgFreezeTime;
        // With more than 1 s of overflow, freeze is taken as zero. Otherwise the gap between
        // elapsed realtime and uptime is the time the device spent in deep sleep.
        if (bgSleepTime > 1000) {
            bgFreezeTime = 0;
        } else {
            // 系统深度睡眠的时长
            bgFreezeTime = elapsedRealtimeDiff - uptimeMillisDiff;
            // For example, uptime diff 60500 and elapsed diff 70500 give a freeze of 10000 ms,
            // with the whole 60500 counted as activity.
            if (bgFreezeTime > 1000) {
                bgSleepTime = 0;
                bgLongActivityTime = uptimeMillisDiff;
            } else {
                bgLongActivityTime = uptimeMillisDiff;
                bgFreezeTime = 0;
                bgSleepTime = 0;
            }
        }
        // The multi_process key skips per-process flushing and the keep-alive accumulator, so the
        // threshold counts only intervals from trackProcessTime.
        if (!TextUtils.equals(MULTI_PROCESS, key)) {
            BatteryRecordManager.getInstance().flushProcessRecords(context, bgLongActivityTime, bgFreezeTime, bgSleepTime);
            accumulatedBgTime += bgLongActivityTime;
            // The threshold is in seconds, so a value of 300 fires once 300000 ms have
            // accumulated.
            double bgTimeout = MetricsConfig.getInstance().getConfig().getBgTimeout();
            // 阈值单位为秒，累计时长为毫秒
            if (accumulatedBgTime >= bgTimeout * 1000) {
                KeepAliveRecorder.reportProcessKeepAliveInfo(context, accumulatedBgTime, bgTimeout);
                // After a report, accumulation restarts from zero, so each report covers a fresh
                // run of at least the threshold.
                accumulatedBgTime = 0;
            }
        }
        // Every key, including multi_process, is stored under the default business name.
        BatteryRecordManager.getInstance().updateBatteryRecord(context, key, DEFAULT, bgLongActivityTime, bgFreezeTime, bgSleepTime);
    }

    /**
     * 记录当前进程时间
     *
     * @param context
     * @param key     进程标识
     */
    public void trackProcessTime(Context context, String key) {
        // Zero on the marks means "unset", so the first call after construction or reset only
        // records the current clocks.
        long elapsedRealtimeDiff;
        // 确保有初始值
        if (lastElapsedRealtime == 0) {
            lastElapsedRealtime = SystemClock.elapsedRealtime();
            elapsedRealtimeDiff = 0;
        } else {
            long current = SystemClock.elapsedRealtime();
            elapsedRealtimeDiff = current - lastElapsedRealtime;
            lastElapsedRealtime = current;
        }

        // Both marks are seeded on the same call, so each later uptime diff is paired with the
        // elapsed diff over the same interval.
        if (lastUptimeMillis == 0) {
            lastUptimeMillis = SystemClock.uptimeMillis();
        } else {
            long current = SystemClock.uptimeMillis();
            long uptimeMillisDiff = current - lastUptimeMillis;
            recordBgTime(context, key, uptimeMillisDiff, elapsedRealtimeDiff);
            lastUptimeMillis = current;
        }
    }

    /**
     * 记录当前主进程+多进程时间
     *
     * @param context
     */
    public void trackMultiProcessTime(Context context) {
        // 距离上次记录的时长（包括睡眠），毫秒级
        long elapsedRealtimeDiff;
        if (lastMultiProcessElapsed == 0) {
            // 确保有初始值
            lastMultiProcessElapsed = SystemClock.elapsedRealtime();
            elapsedRealtimeDiff = 0;
        } else {
            long current = SystemClock.elapsedRealtime();
            elapsedRealtimeDiff = current - lastMultiProcessElapsed;
            lastMultiProcessElapsed = current;
        }

        if (lastMultiProcessUptime == 0) {
            lastMultiProcessUptime = SystemClock.uptimeMillis();
        } else {
            long current = SystemClock.uptimeMillis();
            // 上次更新多进程后台时长的时间戳，跨进程共享
            long lastTime = BatteryPrefs.getLong(context, "total_bg_time_update_ts", -1L);
            // The shared timestamp limits recording to one write per roughly 59 s. The stored
            // value of -1 lets the first write through, and a stored value ahead of current also
            // passes, as happens after uptime restarts below it.
            if (current - lastTime >= 59000L || lastTime > current) {
                BatteryPrefs.putLong(context, "total_bg_time_update_ts", current);
                recordBgTime(context, MULTI_PROCESS, current - lastMultiProcessUptime, elapsedRealtimeDiff);
            }
            // The local mark advances even when the gate blocks the write, so that interval is not
            // added to this process's next diff.
            lastMultiProcessUptime = current;
        }
    }

    /**
     * 重置所有时间戳和累计时长
     */
    public void resetTimestamps() {
        // After this, the next trackProcessTime and trackMultiProcessTime calls only reseed and
        // record nothing.
        lastMultiProcessUptime = 0;
        lastUptimeMillis = 0;
        lastElapsedRealtime = 0;
        lastMultiProcessElapsed = 0;
        accumulatedBgTime = 0;
    }

    /**
     * 上报后台长时间活动时长(等同于非sleep时长)
     */
    public void reportBgLongActivityTime(Context context, String date) {
        ArrayList<BatteryEntity> batteryEntityList = BatteryDBHelper.getInstance(context)
                .getDataByDate(date);
        // An empty date produces no report and deletes nothing.
        if (batteryEntityList.size() == 0) {
            XLog.i("BgCpuTimeMonitorFeature", "tryReportBgLongActivityTime 数据库数据为空，不上报，日期:", date);
            return;
        }

        // 系统总后台时长
        long totalBgTime = 0;
        // Only the multi_process row sets the total. If several such rows exist the last one wins,
        // and with none the total stays 0.
        for (int i = 0; i < batteryEntityList.size(); i++) {
            BatteryEntity batteryEntity = batteryEntityList.get(i);
            if (MULTI_PROCESS.equals(batteryEntity.getProcessName())) {
                // 毫秒转为秒 上报的是秒数
                totalBgTime = TimeUnit.MILLISECONDS.toSeconds(batteryEntity.getBgLongActivityProcessTime());
            }
        }

        double bgTimeout = MetricsConfig.getInstance().getConfig().getBgTimeout();
        // Both sides are in seconds. Below the threshold, the date's rows are dropped without a
        // report.
        if (totalBgTime < bgTimeout) {
            XLog.i("BgCpuTimeMonitorFeature", "tryReportBgLongActivityTime 后台总时间:", totalBgTime,
                    "小于阈值:", bgTimeout, "，不上报，日期:", date);
            BatteryDBHelper.getInstance(context).deleteDataByDate(date);
            return;
        }

        // LinkedHashMap keeps the tags in insertion order.
        HashMap<String, Object> tags = new LinkedHashMap<>();
        JSONObject mapProcess = new JSONObject();
        // 记录最长的进程时间，用于获取进程名
        String topProcessName = "";
        long topProcessTime = 0;
        // 记录最长的业务时间，用于获取业务名
        String topBusinessName = "";
        long topBusinessTime = 0;
        for (int i = 0; i < batteryEntityList.size(); i++) {
            BatteryEntity batteryEntity = batteryEntityList.get(i);

            String key = batteryEntity.getProcessName();
            // bgFreezeTime 单位秒
            long bgFreezeTime = TimeUnit.MILLISECONDS.toSeconds(batteryEntity.getBgFreezeProcessTime());
            // bgLongActivityTime 后台非sleep时间,单位秒
            long bgLongActivityTime = TimeUnit.MILLISECONDS.toSeconds(batteryEntity.getBgLongActivityProcessTime());
            // bgSleepTime 单位秒
            long bgSleepTime = TimeUnit.MILLISECONDS.toSeconds(batteryEntity.getBgSleepProcessTime());
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("bgFreezeTime", bgFreezeTime);
                jsonObject.put("bgLongActivityTime", bgLongActivityTime);
                jsonObject.put("bgSleepTime", bgSleepTime);
                // Rows sharing a process name overwrite one another here, so the last row's times
                // appear in the details.
                mapProcess.put(key, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The multi_process aggregate and empty names are excluded from the top process. The
            // strict comparison keeps the first row on a tie.
            if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, MULTI_PROCESS)) {
                if (bgLongActivityTime > topProcessTime) {
                    topProcessTime = bgLongActivityTime;
                    topProcessName = key;
                }
            }
            String eventName = batteryEntity.getBusinessName();
            // Rows with the default business name never compete for the top business.
            if (!TextUtils.isEmpty(eventName) && !TextUtils.equals(eventName, BgCpuTimeMonitorFeature.DEFAULT)) {
                // 毫秒转为秒 上报的是业务维度的秒数
                long bgLongActivityTimeForEvent = TimeUnit.MILLISECONDS.toSeconds(batteryEntity.getBgLongActivityProcessTime());
                if (bgLongActivityTimeForEvent > topBusinessTime) {
                    topBusinessTime = bgLongActivityTimeForEvent;
                    topBusinessName = batteryEntity.getBusinessName();
                }
            }
        }
        // 最长耗电业务，单个耗电占比超过后台总时长的50%才上报
        if (topBusinessTime / (totalBgTime * 1.0) > 0.5) {
            tags.put("topBusinessName", topBusinessName);
        }
        // This stays empty when no named process has at least one second of activity.
        tags.put("topProcessName", topProcessName);
        tags.put("date", date);
        tags.put("dbLatestDate", BatteryDBHelper.getInstance(context).getMaxDate());

        XLog.i("BgCpuTimeMonitorFeature", "tryReportBgLongActivityTime 指标上报成功，日期:", date,
                "，details:", mapProcess.toString());
        BatteryReportUtils.reportBgLongActivity(totalBgTime, tags, mapProcess.toString());
        // The rows are deleted only after the report call, so each date is reported once.
        BatteryDBHelper.getInstance(context).deleteDataByDate(date);
    }

}
