/*
 * Watches one process for abnormal power drain and heat, and reports findings per page through
 * BatteryReportUtils. After init stores the context and dimension providers,
 * startBatteryExceptionMonitor reads the support types and starts a private HandlerThread whose
 * self-reposting messages sample discharge current, GC counts, CPU jiffies and background CPU
 * time. It also registers for foreground/background switches, activity lifecycle callbacks and
 * battery broadcasts. Thermal levels from PowerManager or from battery temperature go through
 * handleStatusChange into per-page ThermalStatusEvent maps, enriched with page, CPU, memory and
 * JS-runtime context. Foreground events are reported when the app goes to background; background
 * events are cached in storage and reported on the next start.
 */
package com.sankuai.battery.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.CommonUtils;
import com.meituan.android.common.metricx.utils.ProcessLock;
import com.meituan.android.common.metricx.utils.ProcessUtil;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.techstack.TechStackInfo;
import com.meituan.android.techstack.TechStackManager;
import com.meituan.metrics.JSRuntimeInfo;
import com.meituan.metrics.JSRuntimeInfoProvider;
import com.meituan.metrics.MetricsRegistry;
import com.meituan.metrics.PowerDimension;
import com.meituan.metrics.PowerDimensionProvider;
import com.meituan.metrics.config.MetricsBatteryConfig;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.config.MetricsRemoteConfigV2;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.metrics.util.PageUtils;
import com.meituan.metrics.util.ThreadCpuUtils;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.battery.bean.FloatFieldBean;
import com.sankuai.battery.bean.RunningAverage;
import com.sankuai.battery.bean.SampleRecordBean;
import com.sankuai.battery.event.ThermalDetail;
import com.sankuai.battery.event.ThermalStatusEvent;
import com.sankuai.battery.feature.BgCpuTimeMonitorFeature;
import com.sankuai.battery.feature.Feature;
import com.sankuai.battery.feature.JiffiesMonitorFeature;
import com.sankuai.battery.feature.StatusFeature;
import com.sankuai.battery.processkeepalive.KeepAliveInfo;
import com.sankuai.battery.processkeepalive.KeepAliveRecorder;
import com.sankuai.battery.report.BatteryReportUtils;
import com.sankuai.battery.sqlite.BatteryDBHelper;
import com.sankuai.battery.thermal.PageRecord;
import com.sankuai.battery.thermal.ThermalLoadMonitor;
import com.sankuai.battery.utils.BatteryPrefs;
import com.sankuai.battery.utils.BatteryUtils;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常耗电监测
 */
public class BatteryExceptionMonitorInstance extends BroadcastReceiver implements AppBus.OnBackgroundListener, AppBus.OnForegroundListener, Application.ActivityLifecycleCallbacks {

    static {
        PaladinLoader.record(6050662750408358596L);
    }

    /**
     * statusFeature runs on the 20-minute MSG_INIT cycle. jiffiesFeature collects thread CPU cost
     * and supplies the last trace attached to thermal infos; notifyEventSources sets its report
     * count back to zero.
     */
    private final StatusFeature statusFeature = new StatusFeature();
    private final JiffiesMonitorFeature jiffiesFeature = new JiffiesMonitorFeature();

    /**
     * The support types are set by loadSupportTypes from BatteryMonitor.callback and decide
     * whether a collector runs in foreground, background or both. Several handler cases and
     * lifecycle callbacks read them, so they must be loaded before those run.
     */
    private BatteryModuleConfig.SupportType hardWareType; //是否支持硬件feature
    private BatteryModuleConfig.SupportType fgElectricType; //fg耗电上报
    /**
     * Gates notifyEventSources: while false, listeners in eventSources are not called and the
     * jiffies report count is not reset.
     */
    private boolean supported = false;
    /**
     * Caps the gcCounts window. Samples are taken every 10 seconds, so six entries leave the
     * oldest sample about 50 seconds behind the newest.
     */
    private final int maxGcCount;
    private final int statusFeatureDelayMs;
    private int minCount;
    private int maxCount;

    /**
     * Running average of discharge current in mA, keyed by foreground page name.
     * MSG_GET_BATTERY_ELECTRIC fills it, and onActivityPaused drains one page at a time.
     */
    private final ConcurrentHashMap<String, RunningAverage> fgElectricStats = new ConcurrentHashMap<>();
    /**
     * Baseline captured in onForeground. calculateThermalStatusEvent subtracts it to give how far
     * the battery warmed, and over how many milliseconds, since the app came forward.
     */
    private long foregroundStartTime;
    private int foregroundBatteryTemp; //切前台时电池温度
    private HandlerThread backgroundThread; //bg thread
    private Handler handler; //耗电监控相关
    private Context context;
    private BatteryManager batteryManager;
    private final CopyOnWriteArrayList<EventSource> eventSources;
    private CIPStorageCenter storage;
    /**
     * Guarded by thermalLock. Each holds the latest foreground upgrade at level 3 or more for its
     * reading kind. Background upgrades, downgrades and clearThermalInfo set it to null, and it
     * feeds the continuity and time-since-last-thermal fields.
     */
    private SampleRecordBean lastThermalRecord; //上一个热缓存记录
    private SampleRecordBean lastBatteryTempRecord; //上一个电量温度缓存记录
    /**
     * Both start at -1, so the first reading of any level takes the upgrade path in
     * handleStatusChange. handleStatusUpgrade then drops it unless it is 3 or more.
     */
    private int lastThermalState = -1; //上一次系统发热等级
    private int lastBatteryThermalState = -1; //上一次电池温度映射的发热等级
    /**
     * Each flag is set false once by calculateThermalStatusEvent, so only the first info of each
     * reading kind in this instance is tagged as the first thermal.
     */
    private volatile boolean firstThermal = true;
    private volatile boolean firstBatteryThermal = true;
    /**
     * Set back to "default" on every resume. It is read under fragmentLock when thermal infos and
     * time slices are stamped.
     */
    private volatile String fragmentName = "default"; //当前fragment name
    private final Object fragmentLock = new Object();

    private BatteryModuleConfig.SupportType powerDownType; //掉电率监控类型
    private BatteryModuleConfig.SupportType bgLongActivityType; //后台长时间耗电开关
    private final int cpuCheckDelayMs; //cpu check 延时时间
    private final Gson gson = new Gson();
    private ProcessLock bgProcessLock;

    private long launchTime;
    private volatile boolean inBackground;  //是否在后台

    private final Object thermalLock = new Object();
    private final Object appActiveLock = new Object();
    private BatteryModuleConfig.SupportType cpuType; //CPU 耗电数据采集开关
    /**
     * Lets the 3-minute check and onForeground avoid registering or unregistering
     * BatteryLevelReceiver twice through registerBatteryReceiver.
     */
    private volatile boolean powerReceiverRegistered; //power 广播是否注册
    /**
     * The open time slice for the current page, one per reading kind. updatePageInfo replaces it,
     * collectTimeSlice closes it into the matching list, and resetTimeSlice restarts it after a
     * foreground upgrade.
     */
    private ThermalDetail.TimeSlice thermalTimeSlice; //记录过热状态
    private ThermalDetail.TimeSlice batteryTimeSlice; //记录电池温度（自定义的过热状态）
    /**
     * One event per page name, each mapping a thermal level to a ThermalInfo. onBackground reports
     * and clears the foreground map; the background map is serialized to storage after each
     * background upgrade.
     */
    private final ConcurrentHashMap<String, ThermalStatusEvent> fgThermalEvents = new ConcurrentHashMap<>();  //前台页面发热事件
    private final ConcurrentHashMap<String, ThermalStatusEvent> bgThermalEvents = new ConcurrentHashMap<>();  //后台页面发热事件
    /**
     * Guards both slice lists. collectTimeSlice appends through BatteryUtils.finishTimeSlice,
     * getTimeSlices copies, and removeTimeSlices deletes, all while holding it.
     */
    private final Object timeSliceLock;
    private final List<ThermalDetail.TimeSlice> thermalSlices;
    private final List<ThermalDetail.TimeSlice> batteryThermalSlices; //电池温度记录
    /**
     * Filled in init with JsNativeCallProvider plus the accumulated service providers. When a
     * slice closes they are asked for bridgeCount and jsNativeCallCount, and they are told of each
     * page change.
     */
    private final List<PowerDimensionProvider> dimensionProviders;
    private FloatFieldBean appActiveThermalInfo;  //切前台时的发热信息

    //记录最近的 gc 次数采样
    private final ConcurrentLinkedQueue<Long> gcCounts = new ConcurrentLinkedQueue<>();

    /**
     * Message codes for the background handler. Each repeating case reposts its own code, so
     * removeMessages with that code ends the loop.
     */
    private final static int MSG_ONE_HOUR_JIFFIES = 1;
    private final static int MSG_ONE_MINUTE_CHECK_PROCESS = 7;
    private final static int MSG_ONE_MINUTE_CHECK_LONG_ACTIVITY = 14;
    private final static int MSG_INIT = 4;
    private final static int MSG_GET_BATTERY_ELECTRIC = 10;
    private final static int MSG_CHECK_POWER_RECEIVER_REGISTER = 13;
    private final static int MSG_GET_GC_INFO = 20;

    /**
     * Private so the holder's instance is the only one. The periods fixed here drive the handler
     * loops: six GC samples and a 20-minute status feature cycle.
     */
    private BatteryExceptionMonitorInstance() {
        maxGcCount = 6;
        statusFeatureDelayMs = 20 * 60 * 1000;
        eventSources = new CopyOnWriteArrayList<>();
        cpuCheckDelayMs = 3 * 60 * 1000;
        timeSliceLock = new Object();
        thermalSlices = new ArrayList<>();
        batteryThermalSlices = new ArrayList<>();
        dimensionProviders = new ArrayList<>();
    }

    /**
     * Returns the single instance, which Holder builds the first time this is called.
     */
    public static BatteryExceptionMonitorInstance getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The "battery-bg" thread runs every message and every posted runnable one at a time in post
     * order. That includes the delayed work posted from the activity lifecycle callbacks.
     */
    private void initHandler() {
        backgroundThread = new HandlerThread("battery-bg");
        backgroundThread.start();
        handler = new Handler(backgroundThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Only MSG_GET_BATTERY_ELECTRIC carries a page name in obj; every other message
                // sees an empty string here.
                String fgString = msg.obj instanceof String ? (String) msg.obj : "";
                switch (msg.what) {
                    case MSG_INIT:
                        scheduleFeature(statusFeature, MSG_INIT);
                        break;
                    // In both-mode CPU sampling, the jiffies interval is handled with the
                    // all-processes-background flag. In background-only mode it is handled only
                    // while all processes are background. The message reposts itself every 3
                    // minutes; an exception skips the repost and ends the loop.
                    case MSG_ONE_HOUR_JIFFIES:
                        try {
                            if (cpuType.equals(BatteryModuleConfig.SupportType.SupportBgAndFgType)) {
                                jiffiesFeature.handleDataInterval(ProcessUtil.isAllProcessBg(context));
                            } else if (cpuType.equals(BatteryModuleConfig.SupportType.SupportBgType) && ProcessUtil.isAllProcessBg(context)) {
                                jiffiesFeature.handleDataInterval(true);
                            }
                            handler.sendEmptyMessageDelayed(MSG_ONE_HOUR_JIFFIES, 3 * 60 * 1000);
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                        break;
                    // Runs only in the process that won the lock in tryProcessLock. While all
                    // processes are background it records the CPU time of multiple processes each
                    // minute; otherwise it clears the timestamps so a foreground stretch is not
                    // counted.
                    case MSG_ONE_MINUTE_CHECK_PROCESS:
                        //记录bg cpu时间片
                        if (ProcessUtil.isAllProcessBg(context)) {
                            BgCpuTimeMonitorFeature.getInstance().trackMultiProcessTime(context);
                        } else {
                            BgCpuTimeMonitorFeature.getInstance().resetTimestamps();
                        }
                        handler.sendEmptyMessageDelayed(MSG_ONE_MINUTE_CHECK_PROCESS, 60 * 1000);
                        break;
                    // Started by onBackground and removed by onForeground. A process whose lock
                    // attempt failed retries each minute, and every process tracks its own CPU
                    // time while all processes are background.
                    case MSG_ONE_MINUTE_CHECK_LONG_ACTIVITY:
                        try {
                            if (bgProcessLock != null && !bgProcessLock.isLockSuccess()) {
                                checkBgLongActivityLock();
                            }
                            if (ProcessUtil.isAllProcessBg(context)) {
                                BgCpuTimeMonitorFeature.getInstance().trackProcessTime(context, ProcessUtils.getCurrentProcessName());
                            } else {
                                BgCpuTimeMonitorFeature.getInstance().resetTimestamps();
                            }
                            handler.sendEmptyMessageDelayed(MSG_ONE_MINUTE_CHECK_LONG_ACTIVITY, 60 * 1000);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        break;
                    // Samples current every 3 minutes for the page in obj until onActivityPaused
                    // removes these messages. An early break for a missing manager, an empty page
                    // or API below 22 ends that page's loop. Zero results, including every reading
                    // while charging, are left out of the average.
                    case MSG_GET_BATTERY_ELECTRIC:
                        // android 5.1以上, 按前台页面维度统计电流
                        if (batteryManager == null || TextUtils.isEmpty(fgString) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                            break;
                        }
                        // 当前 μA，转为 mA
                        long electricMilliAmp = toMilliAmpere(batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
                        if (electricMilliAmp > 0) {
                            RunningAverage runningAverage = fgElectricStats.get(fgString);
                            if (runningAverage == null) {
                                runningAverage = new RunningAverage();
                                fgElectricStats.put(fgString, runningAverage);
                            }
                            runningAverage.addSample(electricMilliAmp);
                        }
                        // The next sample carries the same page name, so the average stays keyed
                        // to the page that started the loop.
                        Message message = Message.obtain(handler, MSG_GET_BATTERY_ELECTRIC);
                        message.obj = fgString;
                        handler.sendMessageDelayed(message, 3 * 60 * 1000);
                        break;
                    // Keeps BatteryLevelReceiver registered while any process is foreground and
                    // unregistered while all are background. The flag prevents a second register
                    // or unregister on repeated checks.
                    case MSG_CHECK_POWER_RECEIVER_REGISTER:
                        if (ProcessUtil.isAllProcessBg(context)) {
                            if (powerReceiverRegistered) {
                                unregisterBatteryReceiver();
                                powerReceiverRegistered = false;
                            }
                        } else {
                            if (!powerReceiverRegistered) {
                                registerBatteryReceiver();
                                powerReceiverRegistered = true;
                            }
                        }
                        //维持间隔 3 分钟
                        handler.sendEmptyMessageDelayed(MSG_CHECK_POWER_RECEIVER_REGISTER, 3 * 60 * 1000L);
                        break;
                    // Adds the ART cumulative GC count to a sliding window every 10 seconds.
                    // Removing the head first keeps at most maxGcCount entries. Below API 23
                    // nothing is reposted, so the loop ends after its first message.
                    case MSG_GET_GC_INFO:
                        //android 6.0 以下不支持
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String gcCountString = Debug.getRuntimeStat("art.gc.gc-count");
                            if (gcCounts.size() >= maxGcCount) {
                                gcCounts.poll();
                            }
                            //处理gc信息
                            if (!TextUtils.isEmpty(gcCountString)) {
                                gcCounts.add(Long.parseLong(gcCountString));
                            }
                            handler.sendEmptyMessageDelayed(MSG_GET_GC_INFO, 10 * 1000);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 检测bg长时间任务锁定
     */
    private void checkBgLongActivityLock() {
        // Acts only when bgLongActivity sampling passes and the type is background-only. The lock
        // attempt runs on a worker executor, off the handler thread.
        boolean should = BatteryUtils.shouldSample(BatteryMonitor.config.bgLongActivity);
        if (!should) {
            return;
        }
        if (bgLongActivityType != null && bgLongActivityType.equals(BatteryModuleConfig.SupportType.SupportBgType)) {
            Jarvis.obtainExecutor().execute(this::tryProcessLock);
        }
    }

    /**
     * 尝试获取进程锁，成功的进程负责后台活动时间统计
     */
    private void tryProcessLock() {
        // Only when ProcessLock reports isLockSuccess does this process start the per-minute
        // multi-process CPU loop. bgProcessLock is stored even on failure, so
        // MSG_ONE_MINUTE_CHECK_LONG_ACTIVITY can retry. An IOException leaves the previous value
        // in place.
        try {
            ProcessLock lock = ProcessLock.lock(context, "bg_long_activity.lock");
            bgProcessLock = lock;
            if (lock != null && lock.isLockSuccess()) {
                handler.sendEmptyMessageDelayed(MSG_ONE_MINUTE_CHECK_PROCESS, 60 * 1000);
                XLog.i("BatteryExceptionMonitorInstance",
                        "tryProcessLock \u540e\u53f0\u6d3b\u52a8\u65f6\u95f4\u6307\u6807\uff0c\u6210\u529f\u83b7\u53d6\u5230\u8fdb\u7a0b\u9501\u7684\u8fdb\u7a0b:",
                        ProcessUtils.getCurrentProcessName());
            }
        } catch (IOException e) {
            XLog.e("BatteryExceptionMonitorInstance",
                    "tryProcessLock \u540e\u53f0\u6d3b\u52a8\u65f6\u95f4\u6307\u6807\uff0c\u83b7\u53d6\u8fdb\u7a0b\u9501\u5f02\u5e38:",
                    e.getLocalizedMessage(), "\uff0c\u5f53\u524d\u8fdb\u7a0b:", ProcessUtils.getCurrentProcessName());
        }
    }

    private void loadSupportTypes() {
        // hardWareType becomes both-mode whenever the callback reports enabled; otherwise it takes
        // the callback's report type. The other types are copied as given.
        hardWareType = BatteryMonitor.callback.isEnabled() ? BatteryModuleConfig.SupportType.SupportBgAndFgType : BatteryMonitor.callback.getReportType();
        cpuType = BatteryMonitor.callback.getProcessType();
        powerDownType = BatteryMonitor.callback.getUploadType();
        fgElectricType = BatteryMonitor.callback.getSampleType();
        bgLongActivityType = BatteryMonitor.callback.getSupportType();
        maxCount = BatteryMonitor.callback.getMaxCount();
        minCount = BatteryMonitor.callback.getMinCount();
        supported = BatteryMonitor.callback.isSupported();
    }

    /**
     * Dropping any pending MSG_INIT ends the 20-minute loop before the feature itself is stopped.
     */
    private void stopStatusFeature() {
        handler.removeMessages(MSG_INIT);
        statusFeature.stop();
    }

    /**
     * The first status run comes after a full 20-minute period, not at once.
     */
    private void startStatusFeature() {
        handler.sendEmptyMessageDelayed(MSG_INIT, statusFeatureDelayMs);
    }

    /**
     * Fills or updates the ThermalInfo for one level on one page's event. When the page reaches
     * the same level again, the stored info is reused: its count grows and its other fields are
     * overwritten with the newest context. A new info is put into the map only after it has been
     * filled.
     */
    private void calculateThermalStatusEvent(ThermalStatusEvent thermalStatusEvent, int thermalState, int currentTemp, boolean inBackGround, String appString, SampleRecordBean sampleRecordBean, boolean isBatteryThermal) {
        if (thermalStatusEvent == null) return;
        ConcurrentHashMap<Integer, ThermalStatusEvent.ThermalInfo> thermalInfoMap = thermalStatusEvent.getThermalInfoMap();
        ThermalStatusEvent.ThermalInfo thermalInfo = thermalInfoMap.containsKey(thermalState) ? thermalInfoMap.get(thermalState) : new ThermalStatusEvent.ThermalInfo();
        if (thermalInfo != null) {
            Map<String, Object> customFields = CustomFieldManager.getInstance().getCustomFields(appString);
            if (customFields != null && !customFields.isEmpty()) {
                thermalInfo.setCustomFields(customFields);
            }
            // Foreground-only context: state at foregrounding, the previous level-3+ record when
            // heat keeps rising, seconds since that record, and the rise since onForeground.
            // Example: 35 at foregrounding and 41 now give a diff of 6 over the elapsed
            // milliseconds.
            if (!inBackGround) {
                Map<String, Object> appActiveInfo = getAppActiveThermalInfo();
                if (appActiveInfo != null && !appActiveInfo.isEmpty()) {
                    thermalInfo.setAppActiveThermalInfo(appActiveInfo);
                }
                Map<String, Object> preThermalInfo = checkThermalUpgradeAndGetPreInfo(thermalState, sampleRecordBean);
                if (preThermalInfo != null && !preThermalInfo.isEmpty()) {
                    thermalInfo.setPreThermalInfo(preThermalInfo);
                    thermalInfo.setContinuousThermal(true);
                } else {
                    thermalInfo.setContinuousThermal(false);
                }
                Long timeSinceLastThermal = getTimeSinceLastThermal(sampleRecordBean);
                if (timeSinceLastThermal != null && timeSinceLastThermal > 0L) {
                    thermalInfo.setTimeSinceLastThermal(timeSinceLastThermal);
                }
                thermalInfo.setTemperatureDiff(currentTemp - foregroundBatteryTemp);
                thermalInfo.setTemperatureTimeDiff(SystemClock.elapsedRealtime() - foregroundStartTime);
            }
            // Count, brightness and a temperature sample are added on every pass, so a reused info
            // accumulates several readings for its average.
            thermalInfo.increaseCount();
            thermalInfo.updateScreenBrightness(context);
            thermalInfo.addTemperature(currentTemp);
            JSONArray keepAliveRecords = KeepAliveRecorder.getMediaInfoJsonArray();
            long currentTimeMillis = System.currentTimeMillis();
            if (keepAliveRecords != null && keepAliveRecords.length() > 0) {
                thermalInfo.setMediaInfo(keepAliveRecords.toString());
            }
            // A power-connected broadcast stored up to 60000 ms before this reading also counts as
            // charging. The default of -1 means no broadcast was stored.
            if (BatteryUtils.isCharging(context)) {
                thermalInfo.setCharging(true);
            } else {
                // 一分钟内接通过电源也视为充电中
                long powerConnectedTime = BatteryPrefs.getLong(context, "power_connected_time", -1L);
                thermalInfo.setCharging(powerConnectedTime != -1L && currentTimeMillis - powerConnectedTime <= 60000L);
            }
            // The last jiffies trace is attached only if the feature produced a report since
            // notifyEventSources last set the count back to zero.
            if (jiffiesFeature.getReportCount() > 0) {
                thermalInfo.setJiffiesRecords(jiffiesFeature.getLastTrace());
            }
            // Uses the GC delta over the sample window. This is 0 below API 23 or before the first
            // sample.
            thermalInfo.setGcCount(getGcCountDelta());
            thermalInfo.setTimestamp(currentTimeMillis);
            thermalInfo.setThermalDuration(0L);
            thermalInfo.setPageId(getCurrentPageId());
            thermalInfo.setFragmentName(getFragmentName());
            thermalInfo.setMainTechType(BatteryPrefs.getString(context, "current_main_tech_type", "unknown"));
            thermalInfo.setTechStack(BatteryPrefs.getString(context, "current_tech_stack", "unknown"));
            thermalInfo.setDajuPageName(getDajuPageName());
            thermalInfo.setBundleName(BatteryPrefs.getString(context, "current_bundle_name", "unknown"));
            // Seconds between launchTime and now on TimeUtil's clock.
            thermalInfo.setThermalTimeAfterLaunch((TimeUtil.elapsedTimeMillis() - launchTime) / 1000L);
            // The ternary picks which flag to test. Only the first info of each kind gets
            // isFirstThermal, and the flag is cleared before it is set on the info.
            if (isBatteryThermal ? firstBatteryThermal : firstThermal) {
                if (isBatteryThermal) {
                    firstBatteryThermal = false;
                } else {
                    firstThermal = false;
                }
                thermalInfo.setFirstThermal(true);
            }
            // When ThermalLoadMonitor returns a snapshot, its score and top page are copied.
            // Bucket data plus a page trace, or an empty array when there are no pages, are stored
            // as one JSON string. A JSON failure keeps the scalar fields and only logs.
            ThermalLoadMonitor.ThermalSnapshot loadResult = ThermalLoadMonitor.getInstance().buildSnapshot();
            if (loadResult != null) {
                thermalInfo.setContinuousThermalScore(loadResult.totalScore);
                thermalInfo.setTopThermalPage(loadResult.topPageName);
                thermalInfo.setTopThermalPageScore(loadResult.topPageScore);
                thermalInfo.setTopThermalPageLoadRate(loadResult.topPageLoadRate);
                try {
                    JSONObject loadJson = ThermalLoadMonitor.getInstance().buildBucketsJson();
                    List<PageRecord> pageTrace = loadResult.pages;
                    if (pageTrace != null && !pageTrace.isEmpty()) {
                        loadJson.put("page_trace", ThermalLoadMonitor.getInstance().buildPageTrace(loadResult));
                    } else {
                        loadJson.put("page_trace", new JSONArray());
                    }
                    loadJson.put("top_page_name", loadResult.topPageName);
                    loadJson.put("top_page_score", loadResult.topPageScore);
                    loadJson.put("top_page_load_rate", loadResult.topPageLoadRate);
                    thermalInfo.setContinuousThermalData(loadJson.toString());
                } catch (Exception e) {
                    XLog.e("BatteryExceptionMonitorInstance",
                            "calculateThermalStatusEvent Failed to build thermal load JSON:", e.getLocalizedMessage());
                }
            }
            // JS runtime and thread CPU data, and power detail with cross-process usage, are
            // filled later on other threads. The info can therefore change after it is already in
            // the map or being reported.
            if (BatteryMonitor.config.thermalException.jsInfoRate > MetricsRemoteConfigV2.RATE) {
                Jarvis.obtainExecutor().execute(() -> setJSRunTimeInfo(thermalInfo));
            }
            if (PowerLevelStatisticsManager.getInstance().isStarted()) {
                recordThermalDetail(thermalInfo, isBatteryThermal);
            }
            // Each registered data provider is asked with argument 1, and any fields it returns
            // are added as custom props.
            for (BatteryMonitor.DataProvider provider : BatteryMonitor.getInstance().getListeners()) {
                if (provider == null) {
                    continue;
                }
                Map<String, Object> fields = provider.collectData(1);
                if (fields != null) {
                    thermalInfo.addCustomProps(fields);
                }
            }
        }
        // Stored only when the level is new to this event; a reused info is already in the map.
        if (!thermalInfoMap.containsKey(thermalState) && thermalInfo != null) {
            thermalInfoMap.put(thermalState, thermalInfo);
        }
        // Listeners are notified on every stored upgrade to level 3 or more.
        notifyEventSources(thermalStatusEvent);
    }

    /**
     * Returns the earlier record's fields only when the new level is above a previous record at
     * level 3 or more, meaning heat rose again with no downgrade or background switch in between.
     * Example: a level-3 record taken 120000 ms after foregrounding, followed by level 4, gives
     * timeElapsedSinceForeground 120.0. In every other case it returns null.
     */
    private Map<String, Object> checkThermalUpgradeAndGetPreInfo(int thermalState, SampleRecordBean record) {
        synchronized (thermalLock) {
            if (record != null) {
                int preState = record.thermalState;
                if (thermalState > preState && preState >= 3) {
                    Map<String, Object> preInfo = new HashMap<>();
                    preInfo.put("thermalStatus", record.thermalStatus);
                    preInfo.put("temperature", record.temperature);
                    preInfo.put("dajuPageName", record.dajuPageName);
                    preInfo.put("timeElapsedSinceForeground", (record.recordTime - foregroundStartTime) / 1000.0);
                    XLog.d("BatteryExceptionMonitorInstance",
                            "checkThermalUpgradeAndGetPreInfo \u53d1\u70ed\u5347\u7ea7\uff0c\u524d\u4e00\u6b21\u53d1\u70ed\u4fe1\u606f:",
                            preInfo);
                    return preInfo;
                }
            }
            return null;
        }
    }

    /**
     * Called on background, so the next foreground session starts without a stale baseline
     * snapshot or continuity records.
     */
    private void clearThermalInfo() {
        synchronized (appActiveLock) {
            appActiveThermalInfo = null;
        }
        synchronized (thermalLock) {
            lastThermalRecord = null;
            lastBatteryTempRecord = null;
        }
        XLog.d("BatteryExceptionMonitorInstance", "clearThermalInfo");
    }

    /**
     * Stamps the last background or foreground time on each stored keep-alive entry whose cold
     * start time matches this process's current one. Any event string other than "onBackground"
     * counts as foreground. Entries are saved after each match, and nothing happens without a
     * stored cold start time.
     */
    private void updateKeepAliveInfo(String event) {
        if (!KeepAliveRecorder.isKeepAliveEnabled(context)) {
            return;
        }
        String processName = ProcessUtils.getCurrentProcessName();
        long coldStartTime = BatteryPrefs.getLong(context, "current_cold_start_time_" + context.getPackageName(), -1L);
        List<KeepAliveInfo> infos = BatteryPrefs.getKeepAliveInfos(context, processName);
        if (coldStartTime != -1L && !infos.isEmpty()) {
            for (KeepAliveInfo info : infos) {
                if (coldStartTime == info.currentColdStartTime) {
                    if (event.equals("onBackground")) {
                        info.setLastOnBackgroundTime(System.currentTimeMillis());
                    } else {
                        info.setLastOnForegroundTime(System.currentTimeMillis());
                    }
                    BatteryPrefs.saveKeepAliveInfos(context, infos, processName);
                }
            }
        }
    }

    /**
     * Turns a µA reading into mA whatever its sign, so -450000 and 450000 both give 450. While
     * BatteryLevelReceiver reports charging it returns 0, which keeps charging current out of the
     * page average.
     */
    private long toMilliAmpere(Long current) {
        if (!BatteryLevelReceiver.getInstance().isCharging()) {
            if (current > 0L) {
                return current / 1000L;
            }
            return current * -1L / 1000L;
        }
        return 0L;
    }

    /**
     * A background upgrade clears the record instead of setting it, so continuity and
     * time-since-last-thermal only link foreground readings.
     */
    private void updateLastBatteryTempRecord(int thermalState, int temperature, boolean isBg) {
        synchronized (thermalLock) {
            if (isBg) {
                lastBatteryTempRecord = null;
                return;
            }
            SampleRecordBean record = new SampleRecordBean();
            lastBatteryTempRecord = record;
            record.thermalState = thermalState;
            record.thermalStatus = getThermalStatusName(thermalState);
            record.temperature = temperature;
            record.dajuPageName = getDajuPageName();
            record.recordTime = SystemClock.elapsedRealtime();
            XLog.d("BatteryExceptionMonitorInstance", "updateLastBatteryTempRecord thermalState:", Integer.valueOf(thermalState),
                    "\uff0ctemperature:", Integer.valueOf(temperature), "\uff0cdajuPageName:", record.dajuPageName);
        }
    }

    /**
     * Copies the foreground snapshot into a new map under appActiveLock. It returns null after a
     * background switch until the next onForeground.
     */
    private Map<String, Object> getAppActiveThermalInfo() {
        synchronized (appActiveLock) {
            if (appActiveThermalInfo == null) {
                return null;
            }
            Map<String, Object> info = new HashMap<>();
            info.put("thermalStatus", appActiveThermalInfo.thermalStatus);
            info.put("temperature", appActiveThermalInfo.temperature);
            return info;
        }
    }

    /**
     * The system-thermal twin of updateLastBatteryTempRecord. A background upgrade clears it; a
     * foreground one replaces it with the current level, temperature, dajuPageName and
     * elapsedRealtime.
     */
    private void updateLastThermalRecord(int thermalState, int temperature, boolean isBg) {
        synchronized (thermalLock) {
            if (isBg) {
                lastThermalRecord = null;
                return;
            }
            SampleRecordBean record = new SampleRecordBean();
            lastThermalRecord = record;
            record.thermalState = thermalState;
            record.thermalStatus = getThermalStatusName(thermalState);
            record.temperature = temperature;
            record.dajuPageName = getDajuPageName();
            record.recordTime = SystemClock.elapsedRealtime();
            XLog.d("BatteryExceptionMonitorInstance", "updateLastThermalRecord thermalState:", Integer.valueOf(thermalState),
                    "\uff0ctemperature:", Integer.valueOf(temperature), "\uff0cdajuPageName:", record.dajuPageName);
        }
    }

    /**
     * The props handed to Feature.run hold only AppBus's current page name.
     */
    private HashMap<String, Object> getCurrentPageProps() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("currentPage", AppBus.getInstance().getCurrentPageName());
        return props;
    }

    /**
     * 最早一次采样至今的 gc 次数
     */
    private long getGcCountDelta() {
        // Compares the live ART count with the oldest sample in the window. With oldest 120 and
        // current 135 it returns 15. It returns 0 below API 23, with no sample, or with an empty
        // stat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Long oldest = gcCounts.peek();
            String gcCountString = Debug.getRuntimeStat("art.gc.gc-count");
            if (oldest != null && !TextUtils.isEmpty(gcCountString)) {
                return Long.parseLong(gcCountString) - oldest;
            }
        }
        return 0L;
    }

    /**
     * Looks up the page's event, using "unknown" for an empty name. An existing event of the other
     * reading kind is replaced, dropping its infos from this map, so a page holds either system or
     * battery infos at any one time.
     */
    private ThermalStatusEvent getOrCreateThermalEvent(ConcurrentHashMap<String, ThermalStatusEvent> events, String pageName, boolean isBatteryTemp) {
        if (TextUtils.isEmpty(pageName)) {
            pageName = "unknown";
        }
        ThermalStatusEvent event = events.get(pageName);
        if (event != null && event.isBatteryTemp() == isBatteryTemp) {
            return event;
        }
        ThermalStatusEvent newEvent = new ThermalStatusEvent();
        newEvent.setBatteryTemp(isBatteryTemp);
        events.put(pageName, newEvent);
        return newEvent;
    }

    /**
     * Returns whole seconds since the record, e.g. 4500 ms gives 4. It returns null with no
     * record, a zero record time, or no elapsed time.
     */
    private Long getTimeSinceLastThermal(SampleRecordBean record) {
        synchronized (thermalLock) {
            if (record != null && record.recordTime != 0L) {
                long elapsed = SystemClock.elapsedRealtime() - record.recordTime;
                if (elapsed > 0L) {
                    return elapsed / 1000L;
                }
                return null;
            }
            return null;
        }
    }

    /**
     * A drop creates no info. It closes the duration of the previous level's foreground infos and
     * clears this kind's continuity record and persisted foreground flag.
     */
    private void handleStatusDowngrade(int state, int lastState, boolean isBatteryTemp, boolean isBg, String type) {
        XLog.i("BatteryExceptionMonitorInstance", "handleStatusDowngrade", type, "\u964d\u7ea7\uff0cisBg:",
                Boolean.valueOf(isBg), "\uff0c\u672c\u6b21\u7b49\u7ea7:", Integer.valueOf(state),
                "\uff0c\u4e0a\u6b21\u7b49\u7ea7:", Integer.valueOf(lastState), "\uff0c\u5f53\u524d\u9875\u9762:", getCurrentPageName());
        setThermalDuration(state, "down", fgThermalEvents, lastState, isBatteryTemp);
        synchronized (thermalLock) {
            if (isBatteryTemp) {
                lastBatteryTempRecord = null;
                BatteryPrefs.putBoolean(context, "is_fg_battery_thermal", false);
            } else {
                lastThermalRecord = null;
                BatteryPrefs.putBoolean(context, "is_fg_thermal", false);
            }
        }
    }

    /**
     * Levels below 3 are ignored entirely. The caller still advances lastState, but no event,
     * record or slice change is made.
     */
    private void handleStatusUpgrade(int state, int temperature, int lastState, boolean isBatteryTemp, boolean isBg, String type,
                                     SampleRecordBean record, ThermalDetail.TimeSlice slice, List<ThermalDetail.TimeSlice> slices) {
        if (state < 3) {
            return;
        }
        String pageName = getCurrentPageName();
        XLog.i("BatteryExceptionMonitorInstance", "handleStatusUpgrade", type, "\u5347\u7ea7\uff0cisBg:",
                Boolean.valueOf(isBg), "\uff0c\u672c\u6b21\u7b49\u7ea7:", Integer.valueOf(state),
                "\uff0c\u4e0a\u6b21\u7b49\u7ea7:", Integer.valueOf(lastState), "\uff0c\u5f53\u524d\u6e29\u5ea6:",
                Integer.valueOf(temperature), "\uff0c\u5f53\u524d\u9875\u9762:", pageName);
        // Closes the duration of the lastState infos in the foreground map with reason "up" before
        // the new level is recorded. The foreground map is used even for background readings.
        setThermalDuration(state, "up", fgThermalEvents, lastState, isBatteryTemp);
        ThermalStatusEvent event;
        // Background upgrades go into bgThermalEvents and skip the persisted flags and slices.
        // Foreground ones record the report time and flag, close the page slice into its list, and
        // restart it at this moment.
        if (isBg) {
            event = getOrCreateThermalEvent(bgThermalEvents, pageName, isBatteryTemp);
        } else {
            event = getOrCreateThermalEvent(fgThermalEvents, pageName, isBatteryTemp);
            if (isBatteryTemp) {
                BatteryPrefs.putLong(context, "last_fg_battery_thermal_reported_time", System.currentTimeMillis());
                BatteryPrefs.putBoolean(context, "is_fg_battery_thermal", true);
            } else {
                BatteryPrefs.putLong(context, "last_fg_thermal_reported_time", System.currentTimeMillis());
                BatteryPrefs.putBoolean(context, "is_fg_thermal", true);
            }
            collectTimeSlice(slice, slices, isBatteryTemp);
            resetTimeSlice(slice);
        }
        calculateThermalStatusEvent(event, state, temperature, isBg, pageName, record, isBatteryTemp);
        if (isBg) {
            // 后台发热事件先缓存，下次启动时上报
            storage.setString("bg.page.thermal.status.map" + ProcessUtils.getCurrentProcessName(), BatteryUtils.toJson(bgThermalEvents));
        }
        if (isBatteryTemp) {
            updateLastBatteryTempRecord(state, temperature, isBg);
        } else {
            updateLastThermalRecord(state, temperature, isBg);
        }
        // Takes uptime and process CPU time now; one second later the handler logs the CPU usage
        // over that second.
        scheduleCpuUsageLog(isBg, type, pageName);
    }

    private void handleStatusChange(int state, int temperature, int lastState, boolean isBatteryTemp, SampleRecordBean record,
                                    ThermalDetail.TimeSlice slice, List<ThermalDetail.TimeSlice> slices) {
        // inBackground is read once, so every step of this change uses the same mode. Equal levels
        // do nothing. Examples: 3 to 4 is an upgrade, 4 to 2 a downgrade, and a first reading of 2
        // after -1 takes the upgrade path and is dropped there.
        boolean isBg = this.inBackground;
        String type = isBatteryTemp ? "\u7535\u6c60\u6e29\u5ea6" : "\u53d1\u70ed\u72b6\u6001";
        if (state > lastState) {
            handleStatusUpgrade(state, temperature, lastState, isBatteryTemp, isBg, type, record, slice, slices);
        } else if (state < lastState) {
            handleStatusDowngrade(state, lastState, isBatteryTemp, isBg, type);
        }
    }

    /**
     * A feature whose shouldRun is false is disabled, not just skipped.
     */
    private void runFeature(Feature feature) {
        if (!feature.shouldRun()) {
            feature.disable();
        } else {
            feature.run(getCurrentPageProps());
        }
    }

    /**
     * Captures battery temperature and the name of the last system level at foregrounding. While
     * lastThermalState is still -1 the name is "Nominal".
     */
    private void initAppActiveThermalInfo() {
        synchronized (appActiveLock) {
            appActiveThermalInfo = new FloatFieldBean();
            appActiveThermalInfo.temperature = BatteryUtils.getBatteryTemperature(context);
            appActiveThermalInfo.thermalStatus = getThermalStatusName(lastThermalState);
            XLog.d("BatteryExceptionMonitorInstance", "initAppActiveThermalInfo thermalStatus:",
                    appActiveThermalInfo.thermalStatus, "\uff0ctemperature:", appActiveThermalInfo.temperature);
        }
    }

    /**
     * Loads the battery config if BatteryMonitor.config is still null. Battery thermal is on only
     * when thermalException exists and its batteryRate is above the remote RATE.
     */
    private boolean isBatteryThermalEnabled() {
        if (BatteryMonitor.config == null) {
            BatteryMonitor.config = MetricsConfigManager.getInstance().getBatteryConfig();
        }
        return BatteryMonitor.config.thermalException != null
                && BatteryMonitor.config.thermalException.batteryRate > MetricsRemoteConfigV2.RATE;
    }

    /**
     * Static and built only from its arguments, so the delayed log depends on no instance state.
     */
    private static void logCpuUsageAfterDelay(long startUptime, long startCpuTime, String type, boolean isBg, String pageName) {
        double cpuUsage = BatteryUtils.getCpuUsage(startUptime, startCpuTime);
        XLog.i("BatteryExceptionMonitorInstance", "logCpuUsageAfterDelay", type, "\u53d8\u5316\uff0cisBg:",
                Boolean.valueOf(isBg), "\uff0c\u6536\u5230\u53d8\u5316\u540e1s\u5185\u7684cpu\u4f7f\u7528\u7387\u4e3a:",
                Double.valueOf(cpuUsage), "\uff0c\u5f53\u524d\u9875\u9762:", pageName);
    }

    private void handleActivityResumed(Activity activity) {
        // Runs on the handler thread 500 ms after resume. Pages without a name are skipped
        // entirely, including current sampling.
        String pageName = PageUtils.getPageName(activity);
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        updatePageInfo(activity, pageName, "onActivityResumed");
        // When foreground current sampling is on, the first sample for this page is queued at
        // once; later ones follow every 3 minutes.
        if (BatteryUtils.shouldSample(BatteryMonitor.config.fgElectricException) && fgElectricType.equals(BatteryModuleConfig.SupportType.SupportFgType)) {
            Message message = handler.obtainMessage();
            message.obj = pageName;
            message.what = MSG_GET_BATTERY_ELECTRIC;
            handler.sendMessage(message);
        }
    }

    private void scheduleCpuUsageLog(boolean isBg, String type, String pageName) {
        long uptimeMillis = SystemClock.uptimeMillis();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        handler.postDelayed(() -> logCpuUsageAfterDelay(uptimeMillis, elapsedCpuTime, type, isBg, pageName), 1000L);
    }

    /**
     * BatteryLevelReceiver gets battery-changed and power connect/disconnect broadcasts. A
     * registration failure is swallowed so the rest of monitoring continues.
     */
    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        try {
            context.registerReceiver(BatteryLevelReceiver.getInstance(), filter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, so the catch lets the 3-minute check
     * call this without extra state.
     */
    private void unregisterBatteryReceiver() {
        try {
            context.unregisterReceiver(BatteryLevelReceiver.getInstance());
        } catch (Exception ignored) {
        }
    }

    /**
     * Registers this singleton for power-connected broadcasts, used for the charging check, and
     * battery changes, used for temperature-derived levels.
     */
    private void registerThermalReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        try {
            context.registerReceiver(getInstance(), filter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads events cached by an earlier run of this process name and reports them as background.
     * The key is removed only when parsing yields a map, so unparseable data stays stored.
     */
    private void reportCachedBgThermalEvents() {
        String key = "bg.page.thermal.status.map" + ProcessUtils.getCurrentProcessName();
        String cached = storage.getString(key, "");
        if (!TextUtils.isEmpty(cached)) {
            ConcurrentHashMap<String, ThermalStatusEvent> events = BatteryUtils.parseStatusEvents(cached);
            if (events != null) {
                reportThermalExceptionByPage(events, true);
                storage.remove(key);
            }
        }
    }

    /**
     * Builds one report. props carry page, tech and process context; details is a JSON string of
     * counts, usage, continuity and load fields. With a null info only system fields and an empty
     * extra are sent. A JSONException stops adding details, but the report still goes out with
     * what was added.
     */
    private void reportThermalException(HashMap<String, Object> props, String thermalStatus, Integer count, String originalStatusJson,
                                        ThermalStatusEvent.ThermalInfo thermalInfo, boolean isBatteryTemp) {
        JSONObject details = new JSONObject();
        String extra;
        if (thermalInfo != null) {
            extra = thermalInfo.getReportExtra();
            props.put("time", TimeUtil.formatTimeStamp(thermalInfo.getTimestamp()));
            props.put("thermalStatusChangeReason", thermalInfo.getChangeReason());
            props.put("pageId", thermalInfo.getPageId());
            props.put("fragmentName", thermalInfo.getFragmentName());
            props.put("mainTechType", thermalInfo.getMainTechType());
            props.put("tType", thermalInfo.getTechStack());
            props.put("dajuPageName", thermalInfo.getDajuPageName());
            props.put("bundleName", thermalInfo.getBundleName());
            props.put("isContinuousThermal", thermalInfo.isContinuousThermal());
            try {
                props.put("cpuHardware", DeviceUtil.getHardwareName());
            } catch (Throwable e) {
                XLog.e("BatteryExceptionMonitorInstance", "reportThermalException getHardwareName error:",
                        e.getLocalizedMessage());
            }
            // Each custom-props map is merged into props, and a map that fails to merge is
            // skipped.
            for (Map<String, Object> customProps : thermalInfo.getCustomProps()) {
                try {
                    props.putAll(customProps);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            try {
                ThermalDetail detail = thermalInfo.getThermalDetail();
                if (detail != null) {
                    fillTimeSliceDetails(detail, details, thermalInfo.getDajuPageName());
                    details.put("babelCount", detail.getBabelCount());
                    details.put("powerLevel", detail.getPowerLevel());
                    // GPU averages are added only below Android 10.
                    if (!BatteryUtils.isAndroid10OrLater()) {
                        details.put("gpuUsageAverage", detail.getGpuUsageAverage());
                        details.put("gpuUsageMax", detail.getGpuUsageMax());
                    }
                }
                details.put("count", count);
                details.put("GCCount", thermalInfo.getGcCount());
                details.put("originalStatusJson", originalStatusJson);
                details.put("isCharging", thermalInfo.isCharging());
                details.put("screenBrightness", thermalInfo.getScreenBrightness());
                details.put("thermalDuration", thermalInfo.getThermalDuration());
                details.put("avgTemperature", thermalInfo.getAvgTemperature());
                details.put("jsRuntimeInfo", gson.toJson(thermalInfo.getJsRuntimeInfo()));
                details.put("threadCpuUsage", gson.toJson(thermalInfo.getThreadCpuUsage()));
                details.put("allProcessCpuUsageSum", thermalInfo.getAllProcessCpuUsageSum());
                details.put("allProcessMemoryUsageMax", thermalInfo.getAllProcessMemoryUsageMax());
                details.put("cpuUsage", gson.toJson(thermalInfo.getCpuUsage()));
                details.put("memoryUsage", gson.toJson(thermalInfo.getMemoryUsage()));
                details.put("isFirstThermal", thermalInfo.isFirstThermal());
                details.put("thermalTimeAfterLaunch", thermalInfo.getThermalTimeAfterLaunch());
                details.put("customFields", gson.toJson(thermalInfo.getCustomFields()));
                Map<String, Object> appActiveInfo = thermalInfo.getAppActiveThermalInfo();
                if (appActiveInfo != null && !appActiveInfo.isEmpty()) {
                    details.put("appActiveThermalInfo", gson.toJson(appActiveInfo));
                }
                Map<String, Object> preThermalInfo = thermalInfo.getPreThermalInfo();
                if (preThermalInfo != null && !preThermalInfo.isEmpty()) {
                    details.put("preThermalInfo", gson.toJson(preThermalInfo));
                }
                Long timeSinceLastThermal = thermalInfo.getTimeSinceLastThermal();
                if (timeSinceLastThermal != null && timeSinceLastThermal > 0L) {
                    details.put("timeSinceLastThermal", timeSinceLastThermal);
                }
                // Only a positive rise is reported. Its time is converted from ms to seconds, so
                // 90000 becomes 90.0.
                int temperatureDiff = thermalInfo.getTemperatureDiff();
                if (temperatureDiff > 0) {
                    details.put("temperatureDiff", temperatureDiff);
                    details.put("temperatureTimeDiff", thermalInfo.getTemperatureTimeDiff() / 1000.0);
                }
                String mediaInfo = thermalInfo.getMediaInfo();
                if (!TextUtils.isEmpty(mediaInfo)) {
                    details.put("mediaInfo", mediaInfo);
                }
                MetricsBatteryConfig.ThermalLoadConfig thermalLoadConfig = BatteryMonitor.config.thermalLoadConfig;
                if (thermalLoadConfig != null) {
                    props.put("thermalLoadThreshold", thermalLoadConfig.threshold);
                    props.put("thermalLoadDangerLimit", thermalLoadConfig.dangerLimit);
                }
                Double continuousThermalScore = thermalInfo.getContinuousThermalScore();
                if (continuousThermalScore != null && continuousThermalScore > 0.0) {
                    details.put("continuousThermalScore", continuousThermalScore);
                }
                String topThermalPage = thermalInfo.getTopThermalPage();
                if (!TextUtils.isEmpty(topThermalPage)) {
                    details.put("topThermalPage", topThermalPage);
                }
                Double topThermalPageScore = thermalInfo.getTopThermalPageScore();
                if (topThermalPageScore != null && topThermalPageScore > 0.0) {
                    details.put("topThermalPageScore", topThermalPageScore);
                }
                Double topThermalPageLoadRate = thermalInfo.getTopThermalPageLoadRate();
                if (topThermalPageLoadRate != null && topThermalPageLoadRate > 0.0) {
                    details.put("topThermalPageLoadRate", topThermalPageLoadRate);
                }
                // The stored string is parsed back into a JSONObject so it is nested as an object
                // rather than a string.
                String continuousThermalData = thermalInfo.getContinuousThermalData();
                if (!TextUtils.isEmpty(continuousThermalData)) {
                    details.put("continuousThermalData", new JSONObject(continuousThermalData));
                }
            } catch (JSONException e) {
                XLog.e("BatteryExceptionMonitorInstance", "reportThermalException setDetails error:",
                        e.getLocalizedMessage());
            }
        } else {
            extra = "";
        }
        props.put("sysMaxMemory", Runtime.getRuntime().maxMemory());
        props.put("thermalStatus", thermalStatus);
        // For battery-derived readings the system thermal status is added too, so both views
        // appear in one report.
        if (isBatteryTemp) {
            props.put("sysThermalStatus", BatteryUtils.getThermalStatus(context));
        }
        props.put("processName", ProcessUtils.getCurrentProcessName());
        BatteryReportUtils.reportThermalException(props, count.intValue(), details.toString(), extra, isBatteryTemp);
    }

    /**
     * For each page, levels 3 and 4 are reported one by one with their own count. Levels 5 and
     * above are summed into one Critical report. Example: {5:2, 6:1} gives count 3 and status JSON
     * {"5":2,"6":1}, using the info of whichever of those levels is iterated last.
     */
    private void reportThermalExceptionByPage(ConcurrentHashMap<String, ThermalStatusEvent> events, boolean isBg) {
        for (Map.Entry<String, ThermalStatusEvent> entry : events.entrySet()) {
            String pageName = entry.getKey();
            ThermalStatusEvent event = entry.getValue();
            HashMap<String, Object> props = new HashMap<>();
            props.put("pageName", pageName);
            props.put("isBg", isBg);
            event.getThermalStatus();
            JsonObject criticalStatusJson = new JsonObject();
            boolean batteryTemp = event.isBatteryTemp();
            XLog.d("BatteryExceptionMonitorInstance",
                    "reportThermalExceptionByPage \u5f00\u59cb\u4e0a\u62a5\u9875\u9762\u7ef4\u5ea6\u53d1\u70ed\u5f02\u5e38\u6570\u636e\uff0cisBg:",
                    Boolean.valueOf(isBg), "\uff0cisBatteryTemp:", Boolean.valueOf(batteryTemp),
                    "\uff0c\u53d1\u70ed\u9875\u9762:", pageName, "\uff0c\u53d1\u70ed\u4e8b\u4ef6\u6570\u91cf:",
                    Integer.valueOf(event.getThermalInfoMap().size()));
            ThermalStatusEvent.ThermalInfo criticalInfo = null;
            int criticalCount = 0;
            for (Map.Entry<Integer, ThermalStatusEvent.ThermalInfo> infoEntry : event.getThermalInfoMap().entrySet()) {
                int state = infoEntry.getKey().intValue();
                ThermalStatusEvent.ThermalInfo info = infoEntry.getValue();
                JsonObject statusJson = new JsonObject();
                statusJson.addProperty(String.valueOf(state), Integer.valueOf(info.getCount()));
                if (state == 3) {
                    reportThermalException(props, "Fair", info.getCount(), statusJson.toString(), info, batteryTemp);
                    continue;
                }
                if (state == 4) {
                    reportThermalException(props, "Serious", info.getCount(), statusJson.toString(), info, batteryTemp);
                    continue;
                }
                // 5 级及以上合并为 Critical 上报
                if (state >= 5) {
                    criticalCount += info.getCount();
                    criticalStatusJson.addProperty(String.valueOf(state), Integer.valueOf(info.getCount()));
                    criticalInfo = info;
                }
            }
            if (criticalCount > 0) {
                reportThermalException(props, "Critical", criticalCount, criticalStatusJson.toString(), criticalInfo, batteryTemp);
            }
        }
    }

    /**
     * Measures per-thread CPU over one second: a start snapshot on the calling thread, then an end
     * snapshot on the handler 1000 ms later. Threads with positive usage are keyed name#tid, and
     * the top 10 are kept. The ids of two named JS threads are grouped under keys 0 and 1 to match
     * provider biz types.
     */
    private void setJSRunTimeInfo(ThermalStatusEvent.ThermalInfo thermalInfo) {
        ThreadCpuUtils.Snapshot startSnapshot = ThreadCpuUtils.takeSnapshot();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadCpuUtils.Snapshot endSnapshot = ThreadCpuUtils.takeSnapshot();
                ThreadCpuUtils.Result result = ThreadCpuUtils.diff(startSnapshot, endSnapshot);
                List<ThreadCpuUtils.ThreadUsage> threadUsages = result.threadUsages;
                if (threadUsages != null && !threadUsages.isEmpty()) {
                    LinkedHashMap<String, Double> threadCpuUsage = new LinkedHashMap<>();
                    Map<Integer, Set<Long>> jsThreadIds = new HashMap<>();
                    Set<Long> mscTids = new HashSet<>();
                    Set<Long> mqtTids = new HashSet<>();
                    for (ThreadCpuUtils.ThreadUsage usage : result.threadUsages) {
                        if (usage == null) {
                            continue;
                        }
                        if (usage.usage > 0.0) {
                            threadCpuUsage.put(usage.name + "#" + usage.tid, usage.usage);
                        }
                        if ("msc_js".equals(usage.name)) {
                            mscTids.add((long) usage.tid);
                            XLog.d("BatteryExceptionMonitorInstance",
                                    "setJSRunTimeInfo \u627e\u5230msc_js\u7ebf\u7a0b\uff0c\u8bb0\u5f55tid:",
                                    Integer.valueOf(usage.tid));
                            continue;
                        }
                        if ("mqt_js".equals(usage.name)) {
                            mqtTids.add((long) usage.tid);
                            XLog.d("BatteryExceptionMonitorInstance",
                                    "setJSRunTimeInfo \u627e\u5230mqt_js\u7ebf\u7a0b\uff0c\u8bb0\u5f55tid:",
                                    Integer.valueOf(usage.tid));
                        }
                    }
                    jsThreadIds.put(0, mscTids);
                    jsThreadIds.put(1, mqtTids);
                    setJSRunTimeInfoInternal(thermalInfo, jsThreadIds);
                    LinkedHashMap sortedTopMap = CommonUtils.getSortedTopMap(threadCpuUsage, 10);
                    thermalInfo.setThreadCpuUsage(sortedTopMap);
                    XLog.d("BatteryExceptionMonitorInstance", "setJSRunTimeInfo threadCpuUsageMap:", sortedTopMap);
                }
            }
        }, 1000L);
    }

    /**
     * Asks each service-loaded provider whose biz type has matching thread ids. The callback keeps
     * only infos whose tid was seen, stores them under that biz type, and sets the whole map on
     * the info. Providers with no matching thread are not asked, and empty replies change nothing.
     */
    private void setJSRunTimeInfoInternal(ThermalStatusEvent.ThermalInfo thermalInfo, Map<Integer, Set<Long>> jsThreadIds) {
        List<JSRuntimeInfoProvider> providers = ServiceLoaderManager.loadAll(JSRuntimeInfoProvider.class, null);
        if (providers != null && !providers.isEmpty()) {
            Map<Integer, List<JSRuntimeInfo>> runtimeInfos = new HashMap<>();
            for (JSRuntimeInfoProvider provider : providers) {
                if (provider == null) {
                    continue;
                }
                int bizType = provider.getBizType();
                Set<Long> tids = jsThreadIds.get(bizType);
                if (tids != null && !tids.isEmpty()) {
                    provider.requestRuntimeInfo(new JSRuntimeInfoProvider.Callback() {
                        @Override
                        public void onDataReady(List<JSRuntimeInfo> infos) {
                            if (infos != null && !infos.isEmpty()) {
                                List<JSRuntimeInfo> matched = new ArrayList<>();
                                for (JSRuntimeInfo info : infos) {
                                    if (info != null && tids.contains(info.getTid())) {
                                        matched.add(info);
                                    }
                                }
                                runtimeInfos.put(bizType, matched);
                                XLog.d("BatteryExceptionMonitorInstance",
                                        "setJSRunTimeInfoInternal onDataReady \u4e1a\u52a1:", Integer.valueOf(bizType),
                                        "\uff0c\u83b7\u53d6\u5230\u7684jsRuntimeInfos\u4e3a:", matched);
                                thermalInfo.setJsRuntimeInfo(runtimeInfos);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns early when unsupported, before the reset. A thrown listener stops the remaining
     * listeners but not the reset, so the next event gets a jiffies trace only if a new report is
     * made.
     */
    private void notifyEventSources(@NonNull ThermalStatusEvent event) {
        if (!supported) {
            return;
        }
        try {
            for (EventSource source : eventSources) {
                if (source == null) {
                    continue;
                }
                source.onThermalEvent();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        jiffiesFeature.setReportCount(0);
    }

    private void updatePageInfo(Activity activity, String pageName, String from) {
        // Saves the resumed page to BatteryPrefs as the current name, id, dajuPageName, bundle and
        // tech type. Without tech stack info it falls back to the page name or "unknown"; an empty
        // id falls back to the page name. Fresh slices then start for each enabled kind, and every
        // dimension provider is told of the change.
        String pageId = PageUtils.getPageId(activity);
        if (TextUtils.isEmpty(pageId)) {
            pageId = pageName;
        }
        TechStackInfo techStackInfo = TechStackManager.getTechStackInfo(activity);
        String dajuPageName = techStackInfo == null ? pageName : techStackInfo.dajuPageName;
        String mainTechType = techStackInfo == null ? "unknown" : techStackInfo.mainTechType;
        String techStack = techStackInfo == null ? "unknown" : techStackInfo.techStack;
        String bundleName = techStackInfo == null ? "unknown" : techStackInfo.bundleName;
        BatteryPrefs.putString(context, "current_daju_page_name", dajuPageName);
        BatteryPrefs.putString(context, "current_bundle_name", bundleName);
        BatteryPrefs.putString(context, "current_activity_name", pageName);
        BatteryPrefs.putString(context, "current_page_id", pageId);
        BatteryPrefs.putString(context, "current_main_tech_type", mainTechType);
        BatteryPrefs.putString(context, "current_tech_stack", techStack);
        if (!isSystemThermalDisabled()) {
            thermalTimeSlice = new ThermalDetail.TimeSlice();
            thermalTimeSlice.setDajuPageName(pageName);
            thermalTimeSlice.setFragmentName(getFragmentName());
            resetTimeSlice(thermalTimeSlice);
        }
        if (isBatteryThermalEnabled()) {
            batteryTimeSlice = new ThermalDetail.TimeSlice();
            batteryTimeSlice.setDajuPageName(pageName);
            batteryTimeSlice.setFragmentName(getFragmentName());
            resetTimeSlice(batteryTimeSlice);
        }
        for (PowerDimensionProvider provider : dimensionProviders) {
            provider.onPageChanged();
        }
        XLog.d("BatteryExceptionMonitorInstance", from, "\u8bbe\u7f6e\u9875\u9762\u4fe1\u606f\uff0cpageName:", pageName,
                "\uff0cpageId:", pageId, "\uff0cdajuPageName:", dajuPageName, "\uff0cbundleName:", bundleName, "\uff0cmainTechType:", mainTechType,
                "\uff0ctechStack:", techStack, "\uff0cfragmentName:", fragmentName);
    }

    private void recordThermalDetail(ThermalStatusEvent.ThermalInfo thermalInfo, boolean isBatteryTemp) {
        // Attaches the power-level detail and publishes this process's average CPU and memory
        // under keys made from the process name and reading kind, with a timestamp.
        ThermalDetail detail = PowerLevelStatisticsManager.getInstance().getPowerLevelDetail(isBatteryTemp);
        thermalInfo.setThermalDetail(detail);
        String suffix = isBatteryTemp ? "_battery" : "_system";
        String processKey = ProcessUtils.getCurrentProcessName() + suffix;
        BatteryPrefs.putDouble(context, "cpu_usage_" + processKey, detail.getCpuUsageAverage());
        BatteryPrefs.putDouble(context, "memory_usage_" + processKey, detail.getMemoryUsageAverage());
        BatteryPrefs.putLong(context, "record_time_" + processKey, System.currentTimeMillis());
        // In foreground, one second later, CPU is summed and memory maximized over running
        // processes whose entries are at most 5000 ms old. Those entries are then reset to -1, so
        // each is used once. Example: CPU 12.5 and 3.0 give a sum of 15.5; memory 40 and 55 give
        // 55.
        if (!inBackground) {
            // 1s 后汇总各进程最近 5s 内记录的 cpu、内存使用率
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Set<String> runningProcess = ProcessUtil.getRunningProcess(context);
                    Map<String, Double> cpuUsages = new HashMap<>();
                    Map<String, Double> memoryUsages = new HashMap<>();
                    double cpuUsageSum = 0.0;
                    double memoryUsageMax = 0.0;
                    for (String process : runningProcess) {
                        String key = process + suffix;
                        long recordTime = BatteryPrefs.getLong(context, "record_time_" + key, -1L);
                        if (recordTime != -1L && System.currentTimeMillis() - recordTime <= 5000L) {
                            double cpuUsage = BatteryPrefs.getDouble(context, "cpu_usage_" + key, 0.0);
                            double memoryUsage = BatteryPrefs.getDouble(context, "memory_usage_" + key, 0.0);
                            if (cpuUsage > 0.0) {
                                cpuUsageSum += cpuUsage;
                                cpuUsages.put(process, cpuUsage);
                            }
                            if (memoryUsage > 0.0) {
                                memoryUsages.put(process, memoryUsage);
                                if (memoryUsage > memoryUsageMax) {
                                    memoryUsageMax = memoryUsage;
                                }
                            }
                            BatteryPrefs.putDouble(context, "cpu_usage_" + key, -1.0);
                            BatteryPrefs.putDouble(context, "memory_usage_" + key, -1.0);
                            BatteryPrefs.putLong(context, "record_time_" + key, -1L);
                        }
                    }
                    thermalInfo.setAllProcessCpuUsageSum(cpuUsageSum);
                    thermalInfo.setAllProcessMemoryUsageMax(memoryUsageMax);
                    thermalInfo.setCpuUsage(cpuUsages);
                    thermalInfo.setMemoryUsage(memoryUsages);
                }
            }, 1000L);
        }
    }

    private void setThermalDuration(int state, String reason, ConcurrentHashMap<String, ThermalStatusEvent> events, int lastState, boolean isBatteryTemp) {
        // Closes the lastState info of every event of the same kind that is still open. Its
        // duration is seconds since its timestamp, e.g. 90000 ms earlier gives 90. Zero marks an
        // open info, and calculateThermalStatusEvent sets it to zero again when a level is reached
        // anew.
        for (Map.Entry<String, ThermalStatusEvent> entry : events.entrySet()) {
            ThermalStatusEvent event = entry.getValue();
            if (event.isBatteryTemp() != isBatteryTemp) {
                continue;
            }
            ThermalStatusEvent.ThermalInfo info = event.getThermalInfoMap().get(lastState);
            if (info != null && info.getThermalDuration() == 0L) {
                long duration = (System.currentTimeMillis() - info.getTimestamp()) / 1000L;
                info.setThermalDuration(duration);
                info.setChangeReason(reason);
                XLog.i("BatteryExceptionMonitorInstance", "setThermalDuration isBatteryTemp:", Boolean.valueOf(isBatteryTemp),
                        "\uff0c\u53d1\u70ed\u7b49\u7ea7\u4ece", Integer.valueOf(lastState), "\u7ea7\u53d8\u5316\u5230",
                        Integer.valueOf(state), "\u7ea7\uff0c\u5728", Integer.valueOf(lastState),
                        "\u7ea7\u53d1\u70ed\u7684\u6301\u7eed\u65f6\u95f4\u4e3a:", Long.valueOf(duration),
                        "s\uff0c\u8bb0\u5f55\u4e0a\u4e2a\u53d1\u70ed\u7b49\u7ea7\u7684\u9875\u9762\u4e3a:",
                        entry.getKey());
            }
        }
    }

    /**
     * 从最近的时间片往前，汇总与发热页面相同的连续时间片
     */
    private void fillTimeSliceDetails(ThermalDetail detail, JSONObject details, String dajuPageName) throws JSONException {
        // Walks from the newest slice backward and stops at the first one with another page name,
        // or none, so only the latest run of slices on the heat page is summed. Example: pages A,
        // B, B with dajuPageName B sums two slices. Bridge and JS-native counts come from the
        // newest slice even when its page differs.
        List<ThermalDetail.TimeSlice> timeSlices = detail.getTimeSlices();
        if (timeSlices != null && !timeSlices.isEmpty()) {
            int requestCount = 0;
            long trafficReceive = 0L;
            long trafficSend = 0L;
            long duration = 0L;
            long trafficTotal = 0L;
            double memoryUsageMax = 0.0;
            double memoryUsageSum = 0.0;
            double cpuUsageSum = 0.0;
            int locationCount = 0;
            int sliceCount = 0;
            double cpuUsageMax = 0.0;
            for (int index = timeSlices.size() - 1; index >= 0; index--) {
                ThermalDetail.TimeSlice slice = timeSlices.get(index);
                if (slice != null) {
                    if (index == timeSlices.size() - 1) {
                        details.put("bridgeCount", gson.toJson(slice.getBridgeCount()));
                        details.put("jsNativeCallCount", gson.toJson(slice.getJsNativeCallCount()));
                    }
                    String slicePageName = slice.getDajuPageName();
                    if (slicePageName == null || !slicePageName.equals(dajuPageName)) {
                        break;
                    }
                    memoryUsageSum += slice.getMemoryUsageAverage();
                    memoryUsageMax = Math.max(memoryUsageMax, slice.getMemoryUsageMax());
                    cpuUsageSum += slice.getCpuUsageAverage();
                    cpuUsageMax = Math.max(cpuUsageMax, slice.getCpuUsageMax());
                    requestCount += slice.getRequestCount();
                    locationCount += slice.getLocationCount();
                    trafficReceive += slice.getTrafficReceive();
                    trafficSend += slice.getTrafficSend();
                    trafficTotal += slice.getTrafficTotal();
                    duration += slice.getDuration();
                    sliceCount++;
                }
            }
            // Averages divide by the number of slices summed, e.g. CPU 10 and 20 over two slices
            // give 15. Maxima and totals cover the same slices. The full slice list is added
            // either way.
            if (sliceCount > 0) {
                double count = sliceCount;
                details.put("memoryUsageAverage", memoryUsageSum / count);
                details.put("memoryUsageMax", memoryUsageMax);
                details.put("cpuUsageAverage", cpuUsageSum / count);
                details.put("cpuUsageMax", cpuUsageMax);
                details.put("requestCount", requestCount);
                details.put("locationCount", locationCount);
                details.put("trafficReceive", trafficReceive);
                details.put("trafficSend", trafficSend);
                details.put("trafficTotal", trafficTotal);
                details.put("duration", duration);
            }
            details.put("timeSlices", gson.toJson(detail.getTimeSlices()));
        }
    }

    /**
     * Restarts the slice at the current time with the current battery temperature, and clears the
     * dimension counts so they are filled fresh when it next closes.
     */
    private void resetTimeSlice(ThermalDetail.TimeSlice slice) {
        if (slice == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        slice.setStartTime(TimeUtil.formatTimeStamp(currentTimeMillis));
        slice.setStartTimestamp(currentTimeMillis);
        slice.setTemperature(BatteryUtils.getBatteryTemperature(context));
        slice.setBridgeCount(null);
        slice.setJsNativeCallCount(null);
    }

    private void scheduleFeature(Feature feature, int what) {
        // In background-only mode the feature runs only while all processes are background; in
        // both-mode it always runs. The repost happens in every case, so the 20-minute loop
        // continues.
        if (hardWareType.equals(BatteryModuleConfig.SupportType.SupportBgType) && ProcessUtil.isAllProcessBg(context)) {
            runFeature(feature);
        } else if (hardWareType.equals(BatteryModuleConfig.SupportType.SupportBgAndFgType)) {
            runFeature(feature);
        }
        handler.sendEmptyMessageDelayed(what, statusFeatureDelayMs);
    }

    public void updateThermalStatus(int thermalState, int temperature) {
        // Compares against the previous level and then stores the new one, so lastState tracks
        // every reading, including those ignored below 3.
        handleStatusChange(thermalState, temperature, this.lastThermalState, false, lastThermalRecord, thermalTimeSlice, thermalSlices);
        this.lastThermalState = thermalState;
    }

    public void updateBatteryThermalStatus(int thermalState, int temperature) {
        handleStatusChange(thermalState, temperature, this.lastBatteryThermalState, true, lastBatteryTempRecord, batteryTimeSlice, batteryThermalSlices);
        this.lastBatteryThermalState = thermalState;
    }

    protected void collectTimeSlice(ThermalDetail.TimeSlice slice, List<ThermalDetail.TimeSlice> slices, boolean isBatteryTemp) {
        // Only while PowerLevelStatisticsManager is started, and only for an open slice.
        // bridgeCount and jsNativeCallCount dimensions are copied onto it, then it is finished
        // into the list at the current time under timeSliceLock.
        if (PowerLevelStatisticsManager.getInstance().isStarted()) {
            if (slice == null) {
                return;
            }
            for (PowerDimensionProvider provider : dimensionProviders) {
                PowerDimension dimension = provider.getDimension();
                if (dimension == null) {
                    continue;
                }
                if ("bridgeCount".equals(dimension.getName())) {
                    slice.setBridgeCount(dimension);
                    continue;
                }
                if ("jsNativeCallCount".equals(dimension.getName())) {
                    slice.setJsNativeCallCount(dimension);
                }
            }
            synchronized (timeSliceLock) {
                BatteryUtils.finishTimeSlice(slice, slices, System.currentTimeMillis(), isBatteryTemp);
            }
        }
    }

    public void tryReportData() {
        // Stores today as the last cold start date. The first start ever wipes the database and
        // returns, and a second start on the same day returns. Otherwise each day from the last
        // cold start up to but not including today is reported. Example: days D1, D2, D3 with D3
        // today report D1 and D2.
        String lastColdStartDate = BatteryPrefs.getString(context, "last_cold_start_date", "");
        String currentDate = TimeUtil.currentSysDate();
        BatteryPrefs.putString(context, "last_cold_start_date", currentDate);
        if (TextUtils.isEmpty(lastColdStartDate)) {
            BatteryDBHelper.getInstance(context).deleteAllData();
            XLog.i("BatteryExceptionMonitorInstance",
                    "tryReportData lastColdStartDate\u4e3a\u7a7a\uff0c\u76f4\u63a5\u8fd4\u56de\uff0c\u5e76\u6e05\u7406\u5386\u53f2\u6570\u636e\u5e93");
            return;
        }
        List<String> datesBetween = TimeUtil.getDatesBetween(lastColdStartDate, currentDate);
        if (datesBetween.size() == 1) {
            XLog.i("BatteryExceptionMonitorInstance",
                    "tryReportData \u4e24\u6b21\u51b7\u542f\u52a8\u4e3a\u540c\u4e00\u5929\uff0c\u76f4\u63a5\u8fd4\u56de");
            return;
        }
        // 上报上次冷启动到今天之前每一天的数据
        for (int i = 0; i < datesBetween.size() - 1; i++) {
            String date = datesBetween.get(i);
            BgCpuTimeMonitorFeature.getInstance().reportBgLongActivityTime(context, date);
        }
    }

    public String getCurrentPageName() {
        // Returns "allProcessBg" while all processes are background, otherwise the activity name
        // saved by updatePageInfo. getCurrentPageId follows the same rule.
        if (ProcessUtil.isAllProcessBg(context)) {
            return "allProcessBg";
        }
        return BatteryPrefs.getString(context, "current_activity_name", "unknown");
    }

    public String getFragmentName() {
        synchronized (fragmentLock) {
            return fragmentName;
        }
    }

    public String getCurrentPageId() {
        if (ProcessUtil.isAllProcessBg(context)) {
            return "allProcessBg";
        }
        return BatteryPrefs.getString(context, "current_page_id", "unknown");
    }

    private String getDajuPageName() {
        return BatteryPrefs.getString(context, "current_daju_page_name", "unknown");
    }

    protected List<ThermalDetail.TimeSlice> getTimeSlices(boolean isBatteryTemp) {
        // Returns a copy taken under the lock, so callers can iterate without holding it and
        // without seeing later appends.
        synchronized (timeSliceLock) {
            if (isBatteryTemp) {
                return new ArrayList<>(batteryThermalSlices);
            }
            return new ArrayList<>(thermalSlices);
        }
    }

    public void init(Context context) {
        // Must run before startBatteryExceptionMonitor, which uses context and storage.
        // JsNativeCallProvider comes first, and only ACCUMULATED service providers are added.
        // Calling this twice adds the providers again.
        this.context = context;
        storage = CIPStorageCenter.instance(context, "thermal", 2);
        dimensionProviders.add(new JsNativeCallProvider());
        List<PowerDimensionProvider> providers = ServiceLoaderManager.loadAll(PowerDimensionProvider.class, null);
        if (providers != null && !providers.isEmpty()) {
            for (PowerDimensionProvider provider : providers) {
                if (provider == null || provider.getType() != PowerDimensionProvider.Type.ACCUMULATED) {
                    continue;
                }
                dimensionProviders.add(provider);
            }
        }
    }

    public void removeTimeSlices(List<ThermalDetail.TimeSlice> slices, boolean isBatteryTemp) {
        // Removal matches by equals against the given list, under the same lock as appends.
        synchronized (timeSliceLock) {
            if (isBatteryTemp) {
                batteryThermalSlices.removeAll(slices);
            } else {
                thermalSlices.removeAll(slices);
            }
        }
    }

    public void startBatteryExceptionMonitor() {
        // Order matters: support types first, then the handler, then AppBus. The context is cast
        // to Application, so it must be one. An activity already resumed at start gets page info
        // at once, and the main process clears both persisted foreground-thermal flags.
        loadSupportTypes();
        initHandler();
        AppBus.getInstance().init((Application) context);
        batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        AppBus.getInstance().register((AppBus.OnForegroundListener) this);
        AppBus.getInstance().register((AppBus.OnBackgroundListener) this);
        AppBus.getInstance().register((Application.ActivityLifecycleCallbacks) this);
        Activity resumeActivity = AppBus.getInstance().getResumeActivity();
        String pageName = PageUtils.getPageName(resumeActivity);
        if (!TextUtils.isEmpty(pageName)) {
            updatePageInfo(resumeActivity, pageName, "startBatteryExceptionMonitor");
        }
        boolean mainProcess = ProcessUtils.isMainProcess(context);
        boolean thermalLoadEnabled = false;
        if (mainProcess) {
            BatteryPrefs.putBoolean(context, "is_fg_thermal", false);
            BatteryPrefs.putBoolean(context, "is_fg_battery_thermal", false);
        }
        if (BatteryUtils.shouldSample(BatteryMonitor.config.hardWareException) && hardWareType.equals(BatteryModuleConfig.SupportType.SupportBgAndFgType)) {
            startStatusFeature();
        }
        if (BatteryUtils.shouldSample(BatteryMonitor.config.cpuException) && cpuType.equals(BatteryModuleConfig.SupportType.SupportBgAndFgType)) {
            handler.sendEmptyMessage(MSG_ONE_HOUR_JIFFIES);
            Jarvis.registerRunnableListener(new Jarvis.RunnableListener() {
                @Override
                public void onRunnableExecuted(String name, long startTime, long endTime) {
                    jiffiesFeature.recordThreadCost(name, endTime - startTime, endTime - startTime);
                }
            });
        }
        // Skipped in one hard-coded process. It reports background events cached by the last run,
        // then turns on custom fields, media keep-alive tracking, the GC loop and the battery
        // receiver. On API 29 and later, system thermal status changes feed updateThermalStatus
        // along with the battery temperature.
        if (BatteryUtils.shouldSample(BatteryMonitor.config.thermalException) && !isPinProcess()) {
            reportCachedBgThermalEvents();
            MetricsRegistry.register(CustomFieldManager.getInstance());
            KeepAliveRecorder.setMediaMonitorEnabled(true);
            handler.sendEmptyMessage(MSG_GET_GC_INFO);
            registerThermalReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !MetricsConfigManager.getInstance().isSystemThermalDisabled()) {
                ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                        .addThermalStatusListener(new PowerManager.OnThermalStatusChangedListener() {
                            @Override
                            public void onThermalStatusChanged(int status) {
                                updateThermalStatus(status, BatteryUtils.getBatteryTemperature(context));
                            }
                        });
                XLog.i("BatteryExceptionMonitorInstance",
                        "startBatteryExceptionMonitor \u5f00\u542f\u7cfb\u7edf\u53d1\u70ed\u63a5\u53e3\u76d1\u63a7");
            }
        }
        checkBgLongActivityLock();
        // Power-drop monitoring is foreground-only. It registers BatteryLevelReceiver and starts
        // the 3-minute check that toggles the receiver by process state.
        if (BatteryUtils.shouldSample(BatteryMonitor.config.powerDownException) && powerDownType.equals(BatteryModuleConfig.SupportType.SupportFgType) && !isPinProcess()) {
            BatteryLevelReceiver.getInstance().register(context);
            handler.sendEmptyMessage(MSG_CHECK_POWER_RECEIVER_REGISTER);
            XLog.d("BatteryExceptionMonitorInstance",
                    "startBatteryExceptionMonitor \u5f00\u542f\u6389\u7535\u7387\u76d1\u63a7");
        }
        if (isBeanEnabled(BatteryMonitor.config.powerLevelStatistics)) {
            PowerLevelStatisticsManager.getInstance().start(context);
            XLog.d("BatteryExceptionMonitorInstance",
                    "startBatteryExceptionMonitor \u5f00\u542f\u529f\u8017\u6c34\u4f4d\u548c\u53d1\u70ed\u6982\u7387\u76d1\u63a7");
        }
        // Whether thermal load monitoring is on is stored in storage, and the monitor is stopped
        // when it is off.
        if (BatteryMonitor.config.thermalLoadConfig != null
                && BatteryMonitor.config.thermalLoadConfig.enable) {
            thermalLoadEnabled = true;
            ThermalLoadMonitor.getInstance().start(context);
        }
        storage.setBoolean("cpu_thermal_load", thermalLoadEnabled);
        if (!thermalLoadEnabled) {
            ThermalLoadMonitor.getInstance().stop();
        }
    }

    private String getThermalStatusName(int thermalState) {
        // Maps a level to its report name: 3 is Fair, 4 is Serious, 5 and above are Critical, and
        // anything else, including -1, is Nominal.
        if (thermalState == 3) {
            return "Fair";
        }
        if (thermalState == 4) {
            return "Serious";
        }
        if (thermalState >= 5) {
            return "Critical";
        }
        return "Nominal";
    }

    private boolean isBeanEnabled(MetricsBatteryConfig.BatteryBean bean) {
        if (bean != null) {
            return bean.enable;
        }
        return false;
    }

    private boolean isPinProcess() {
        // True only when the current process name equals the single name hard-coded here.
        return "com.sankuai.meituan:PinProcess".equals(ProcessUtils.getCurrentProcessName());
    }

    private boolean isSystemThermalDisabled() {
        return MetricsConfigManager.getInstance().isSystemThermalDisabled();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The fragment name is reset at once on the calling thread; the page work is deferred 500
        // ms to the handler.
        synchronized (fragmentLock) {
            fragmentName = "default";
        }
        handler.postDelayed(() -> handleActivityResumed(activity), 500L);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // 500 ms after pause: every pending current sample is removed, whatever its page. The
        // page's average is reported and dropped if it is above zero; a zero average keeps the
        // entry. Then the open slices for each enabled kind are closed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String pageName = PageUtils.getPageName(activity);
                if (TextUtils.isEmpty(pageName)) {
                    return;
                }
                if (BatteryUtils.shouldSample(BatteryMonitor.config.fgElectricException)
                        && fgElectricType.equals(BatteryModuleConfig.SupportType.SupportFgType)) {
                    handler.removeMessages(MSG_GET_BATTERY_ELECTRIC);
                    RunningAverage runningAverage = fgElectricStats.get(pageName);
                    if (runningAverage != null) {
                        long average = runningAverage.getAverage();
                        if (average > 0L) {
                            HashMap<String, Object> props = new HashMap<>();
                            props.put("pageName", pageName);
                            props.put("fgElectricStats", average);
                            BatteryReportUtils.reportFgElectricStats(props);
                            fgElectricStats.remove(pageName);
                        }
                    }
                }
                if (!isSystemThermalDisabled()) {
                    collectTimeSlice(thermalTimeSlice, thermalSlices, false);
                }
                if (isBatteryThermalEnabled()) {
                    collectTimeSlice(batteryTimeSlice, batteryThermalSlices, true);
                }
            }
        }, 500L);
    }

    @Override
    public void onBackground() {
        // Starts the background-only collectors, sets inBackground before clearing the foreground
        // thermal state, then reports and clears the foreground events.
        updateKeepAliveInfo("onBackground");
        if (BatteryUtils.shouldSample(BatteryMonitor.config.hardWareException) && hardWareType.equals(BatteryModuleConfig.SupportType.SupportBgType)) {
            startStatusFeature();
        }
        if (BatteryUtils.shouldSample(BatteryMonitor.config.bgLongActivity) && bgLongActivityType.equals(BatteryModuleConfig.SupportType.SupportBgType)) {
            handler.sendEmptyMessageDelayed(MSG_ONE_MINUTE_CHECK_LONG_ACTIVITY, 60 * 1000);
        }
        if (BatteryUtils.shouldSample(BatteryMonitor.config.cpuException) && cpuType.equals(BatteryModuleConfig.SupportType.SupportBgType)) {
            handler.sendEmptyMessageDelayed(MSG_ONE_HOUR_JIFFIES, 3 * 60 * 1000);
        }
        inBackground = true;
        clearThermalInfo();
        if (!fgThermalEvents.isEmpty()) {
            reportThermalExceptionByPage(fgThermalEvents, false);
            fgThermalEvents.clear();
        }
    }

    @Override
    public void onForeground() {
        // Stops the background-only loops and resets the jiffies start. It records the temperature
        // and time baseline and snapshots the thermal state, and registers the battery receiver if
        // power-drop monitoring needs it.
        updateKeepAliveInfo("onForeground");
        if (BatteryUtils.shouldSample(BatteryMonitor.config.hardWareException) && hardWareType.equals(BatteryModuleConfig.SupportType.SupportBgType)) {
            stopStatusFeature();
        }
        if (BatteryUtils.shouldSample(BatteryMonitor.config.cpuException) && cpuType.equals(BatteryModuleConfig.SupportType.SupportBgType)) {
            handler.removeMessages(MSG_ONE_HOUR_JIFFIES);
        }
        jiffiesFeature.resetStartTime();
        if (BatteryUtils.shouldSample(BatteryMonitor.config.bgLongActivity) && bgLongActivityType.equals(BatteryModuleConfig.SupportType.SupportBgType)) {
            handler.removeMessages(MSG_ONE_MINUTE_CHECK_LONG_ACTIVITY);
            BgCpuTimeMonitorFeature.getInstance().resetTimestamps();
        }
        inBackground = false;
        foregroundBatteryTemp = BatteryUtils.getBatteryTemperature(context);
        foregroundStartTime = SystemClock.elapsedRealtime();
        initAppActiveThermalInfo();
        if (BatteryUtils.shouldSample(BatteryMonitor.config.powerDownException) && powerDownType.equals(BatteryModuleConfig.SupportType.SupportFgType) && !powerReceiverRegistered) {
            registerBatteryReceiver();
            powerReceiverRegistered = true;
            XLog.d("BatteryExceptionMonitorInstance",
                    "onForeground \u5207\u5230\u524d\u53f0\uff0c\u5f00\u542f\u6389\u7535\u7387\u76d1\u542c");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The temperature extra is in tenths of a degree Celsius and is truncated, so 385 becomes
        // 38. The same derived level feeds the battery kind when enabled, and the system kind
        // below API 29.
        if ("android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction())) {
            BatteryPrefs.putLong(context, "power_connected_time", System.currentTimeMillis());
        } else if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
            int rawTemperature = intent.getIntExtra("temperature", -1);
            int temperature = (int) (rawTemperature / 10.0);
            if (temperature >= 0) {
                int level = intent.getIntExtra("level", -1);
                int voltage = intent.getIntExtra("voltage", -1);
                int thermalState = BatteryUtils.temperatureToThermalLevel(temperature);
                XLog.d("BatteryExceptionMonitorInstance",
                        "onReceive \u7535\u6c60\u72b6\u6001\u53d8\u5316\uff0c\u5f53\u524d\u7535\u6c60\u6e29\u5ea6:",
                        Integer.valueOf(rawTemperature), "\uff0c\u6620\u5c04\u53d1\u70ed\u7b49\u7ea7:", Integer.valueOf(thermalState),
                        "\uff0c\u7535\u91cf:", Integer.valueOf(level), "\uff0c\u7535\u538b:",
                        Integer.valueOf(voltage));
                if (isBatteryThermalEnabled()) {
                    updateBatteryThermalStatus(thermalState, temperature);
                }
                // android 10 以下没有系统发热接口，用电池温度代替
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !MetricsConfigManager.getInstance().isSystemThermalDisabled()) {
                    updateThermalStatus(thermalState, temperature);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    /**
     * The JVM initializes Holder once, on the first getInstance call, so the instance is built
     * lazily.
     */
    private static class Holder {
        private static final BatteryExceptionMonitorInstance INSTANCE = new BatteryExceptionMonitorInstance();
    }
}
