/*
 * Watches battery broadcasts and reports a power-down rate once the level has fallen by a
 * configured limit while the device is unplugged and not all of the app's processes are in the
 * background. The baseline level and its elapsed-realtime timestamp live in BatteryPrefs;
 * plugging, unplugging, charging, going fully to the background or a rising level resets that
 * baseline. When the drop reaches the limit, onReceive computes seconds per percent and hands the
 * report to an executor, guarded by a second pair of prefs that suppress a repeat report of the
 * same level within 5 seconds. register must run first, because onBackground and resetLastLevel
 * use the context it stores even when onReceive is given its own.
 */
package com.sankuai.battery.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.ProcessUtil;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;
import com.meituan.metrics.config.MetricsBatteryConfig;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.battery.bean.EnvironmentBean;
import com.sankuai.battery.report.BatteryReportUtils;
import com.sankuai.battery.utils.BatteryPrefs;

import java.util.HashMap;
import java.util.Map;

class BatteryLevelReceiver extends BroadcastReceiver implements AppBus.OnBackgroundListener {
    static {
        b.c(7590945806813394620L);
    }

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile BatteryLevelReceiver instance;

    /**
     * Elapsed realtime of the last log line in reportLevelDrop, -1 before the first; it limits
     * logging only, not reporting.
     */
    private long lastReportTime = -1;

    public static BatteryLevelReceiver getInstance() {
        if (instance == null) {
            synchronized (BatteryExceptionMonitorInstance.class) {
                if (instance == null) {
                    instance = new BatteryLevelReceiver();
                }
            }
        }
        return instance;
    }

    private BatteryLevelReceiver() {

    }

    /**
     * Set on every ACTION_BATTERY_CHANGED; false until the first one arrives.
     */
    private boolean charging;

    /**
     * True only when both records exist, the stored level equals this level and it was stored
     * under 5 seconds ago by wall clock; e.g. level 80 stored 3 s ago returns true for 80 and
     * false for 79.
     */
    private boolean isRecentlyReported(Context context, int level) {
        long recordLevel = BatteryPrefs.getLong(context, "level_report_record_value", -1);
        long recordTime = BatteryPrefs.getLong(context, "level_report_record_time", -1);

        return recordTime != -1 && recordLevel != -1 && System.currentTimeMillis() - recordTime < 5_000 && level == recordLevel;
    }

    private void recordLevelReport(Context context, int level) {
        BatteryPrefs.putLong(context, "level_report_record_value", level);
        BatteryPrefs.putLong(context, "level_report_record_time", System.currentTimeMillis());
    }

    /**
     * Runs on the executor thread. The battery-state fields and the callback's extra power-down
     * stats are only added when a fresh snapshot is available, while the measurement, limit,
     * brightness and level are always sent.
     */
    private void reportLevelDrop(Context context, int level, double currentRatio, long powerDown, double brightness, long dropValue) {
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("screenUseTime", powerDown);
        int limit = getBatteryConfig().getBatteryLimit();
        tags.put("batteryLimit", limit);
        tags.put("screenBrightness", brightness);
        tags.put("powerDown", dropValue);
        tags.put("time", TimeUtil.formatTimeStamp(System.currentTimeMillis()));
        EnvironmentBean environment = EnvironmentBean.fromBatteryIntent(context);
        Map<String, Object> powerDownUsage = BatteryMonitor.callback.getExtraInfo("mobile.battery.power.down.stats", "");
        if (environment != null) {
            tags.put("capacity", environment.capacity);
            tags.put("scale", environment.scale);
            tags.put("status", environment.status);
            tags.put("health", environment.health);
            tags.put("voltage", environment.voltage);
            tags.put("temperature", environment.temperature);
            tags.put("technology", environment.technology);
            tags.put("plugged", environment.plugged);
            tags.put("charging", environment.charging);
            tags.put("currentActivityName", environment.curActivity);
            tags.put("model", Build.MODEL);
            if (powerDownUsage != null && !powerDownUsage.isEmpty()) {
                tags.putAll(powerDownUsage);
            }
        }
        tags.put("bLevel", level);
        long cur = SystemClock.elapsedRealtime();
        // Logging happens at most once per 60 s of elapsed realtime, but reportPowerDownStats
        // below runs on every call.
        if (lastReportTime == -1 || cur - lastReportTime > 60 * 1000) {
            if (environment != null) {
                XLog.i("BatteryLevelReceiverInstance",
                        "report 掉电率指标上报，当前电量:", level,
                        "，掉电量:", dropValue,
                        "，APP前台使用时间:", powerDown,
                        "，掉电阈值:", limit,
                        "，电池的最大电量值（百分比）:", environment.scale,
                        "，是否正在充电:", environment.charging,
                        "，电池当前温度:", environment.temperature,
                        "，电池当前电压:", environment.voltage,
                        "，电池当前健康状况:", healthToString(environment.health),
                        "，设备连接方式:", plugTypeToString(environment.plugged)
                );
            } else {
                XLog.i("BatteryLevelReceiverInstance",
                        "report 掉电率指标上报，EnvironmentBean为空，当前电量:", level,
                        "，tags:", tags
                );
            }
            lastReportTime = cur;
        }
        BatteryReportUtils.reportPowerDownStats(tags, currentRatio);
    }

    /**
     * Clears only the duplicate-report guard; the level baseline is reset separately by
     * resetLastLevel.
     */
    private void clearRecords(Context context) {
        BatteryPrefs.getStorage(context).remove("level_report_record_value");
        BatteryPrefs.getStorage(context).remove("level_report_record_time");
    }

    private Context context;

    /**
     * Stores the context used later by onBackground and resetLastLevel, then subscribes to app
     * background events.
     */
    public void register(Context context) {
        this.context = context;
        AppBus.getInstance().register(this, false);
    }

    @Override
    public void onBackground() {
        // One process going to the background is not enough; the baseline is dropped only when
        // every process is in the background, so such time never counts toward a drop.
        if (ProcessUtil.isAllProcessBg(context)) {
            resetLastLevel();
            clearRecords(context);
        }
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        String action = intent.getAction();
        // Broadcasts without an action are ignored.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case Intent.ACTION_POWER_CONNECTED:
            case Intent.ACTION_POWER_DISCONNECTED:
                //拔插电，重置时间和电量
                resetLastLevel();
                clearRecords(context);
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                //电池电量发生变化
                charging = intent.getIntExtra("plugged", 0) != 0;
                if (charging || ProcessUtil.isAllProcessBg(context)) {
                    //充电中或所有进程都在后台，重置记录
                    resetLastLevel();
                    clearRecords(context);
                    break;
                }
                // The raw level is compared without scaling by EXTRA_SCALE, and a missing extra
                // reads as 0.
                final int level = intent.getIntExtra("level", 0);

                int limit = getBatteryConfig().getBatteryLimit();
                long lastLevel = BatteryPrefs.getLong(context, "last_battery_level", -1);
                if (lastLevel < 0 || level > lastLevel) {
                    //尚无记录或电量回升，以当前电量为基准
                    BatteryPrefs.putLong(context, "last_battery_level", level);
                    BatteryPrefs.putLong(context, "last_elapsed_real_time", SystemClock.elapsedRealtime());
                    clearRecords(context);
                    break;
                }

                // Example: baseline 80 and limit 2 with level 78 gives a drop of 2 and a report;
                // level 79 leaves the baseline at 80, so small drops add up across broadcasts.
                if (lastLevel - level >= limit) {//掉电量达到阈值
                    // The baseline moves to the new level before reporting, so the next drop is
                    // measured from here.
                    BatteryPrefs.putLong(context, "last_battery_level", level);
                    long nowTime = SystemClock.elapsedRealtime();
                    //耗时转换秒
                    long powerDown = (nowTime - BatteryPrefs.getLong(context, "last_elapsed_real_time", nowTime)) / 1000;
                    //更新时间
                    BatteryPrefs.putLong(context, "last_elapsed_real_time", nowTime);
                    // If the stored timestamp is later than now, the duration is negative and
                    // nothing is reported, though the baseline and timestamp have already been
                    // moved.
                    if (powerDown < 0) {
                        return;
                    }
                    final long dropValue = lastLevel - level;
                    // Seconds per percent: 600 s for a drop of 2 gives 300.0.
                    final double currentRatio = (double) powerDown / dropValue;
                    //数据上报
                    final long finalPowerDown = powerDown;
                    // Brightness is read here on the broadcast thread, before the hand-off, and is
                    // 0 if the setting is absent.
                    final double brightness = getScreenBrightness(context);
                    // The level is recorded before the task is queued, so a second broadcast at
                    // the same level within 5 s is dropped even if the first report has not run
                    // yet.
                    if (!isRecentlyReported(context, level)) {
                        recordLevelReport(context, level);
                        Jarvis.obtainExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                reportLevelDrop(context, level, currentRatio, finalPowerDown, brightness, dropValue);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    private MetricsBatteryConfig getBatteryConfig() {
        return MetricsConfigManager.getInstance().getBatteryConfig();
    }

    private double getScreenBrightness(Context context) {
        // Returns the raw system brightness setting, typically 0 to 255, as a double.
        return Settings.System.getFloat(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    private void resetLastLevel() {
        // Writes -1, which onReceive treats as no baseline; last_elapsed_real_time is left as is
        // and is overwritten when the next baseline is set.
        BatteryPrefs.putLong(context, "last_battery_level", -1);
    }

    /**
     * Reflects the last ACTION_BATTERY_CHANGED seen by onReceive.
     */
    public boolean isCharging() {
        return charging;
    }

    public String healthToString(int health) {
        // Codes 1 to 6 match the BatteryManager.BATTERY_HEALTH_* constants; any other code,
        // including 7 for cold, maps to "unknown".
        switch (health) {
            case 1:
                return "BATTERY_HEALTH_UNKNOWN";
            case 2:
                return "BATTERY_HEALTH_GOOD";
            case 3:
                return "BATTERY_HEALTH_OVERHEAT";
            case 4:
                return "BATTERY_HEALTH_DEAD";
            case 5:
                return "BATTERY_HEALTH_OVER_VOLTAGE";
            case 6:
                return "BATTERY_HEALTH_UNSPECIFIED_FAILURE";
            default:
                return "unknown";
        }
    }

    public String plugTypeToString(int plugType) {
        // Plug types are the bit values 1, 2 and 4; any other value, including the -1 stored when
        // the extra is absent, maps to "unknown".
        switch (plugType) {
            case 1:
                return "BATTERY_PLUGGED_AC";
            case 2:
                return "BATTERY_PLUGGED_USB";
            case 4:
                return "BATTERY_PLUGGED_WIRELESS";
            default:
                return "unknown";
        }
    }

}
