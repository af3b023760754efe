/*
 * Records why the process stays alive in the background and reports it. Entry points for service
 * start and stop, media playback and completion, alarms, wake locks and job scheduling either add
 * a keep-alive reason or remove matching ones. Both kinds of work are queued onto a lazily created
 * executor and persisted through BatteryPrefs, and the removal and report paths read the records
 * back per process name. reportProcessKeepAliveInfo reads the current process's records older than
 * a threshold, turns them into JSON plus per-reason stack counts, reports them and deletes them.
 * Static flags read from preferences gate recording, stack capture and sampling, while a separate
 * in-memory map tracks recently started media players.
 */
package com.sankuai.battery.processkeepalive;

import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.battery.report.BatteryReportUtils;
import com.sankuai.battery.utils.BatteryPrefs;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进程保活原因记录
 * <p/>
 *
 * 需要监控的常见类:
 * android.app.Service
 * android.media.MediaPlayer
 * android.app.job.JobScheduler
 */
public class KeepAliveRecorder {

    static {
        b.c(8119077427594190405L);
    }

    private static final String TAG = "KeepAliveRecorder";

    /**
     * 独立线程来处理数据记录
     */
    private static ExecutorService executor;

    /**
     * 保活监控总开关
     */
    private static boolean enabled = false;

    /**
     * 是否收集堆栈信息
     */
    private static boolean collectStack = false;

    /**
     * 保活异常采样率
     */
    private static double sampleRate = -1;

    private static final Set<String> stringSet = new HashSet<>();

    /**
     * 触发保活最多的原因堆栈
     */
    private static String maxReasonStack = "";
    /**
     * Together with maxReasonStack, holds the stack with the highest accumulated count seen by
     * accumulateReason during one report; reportProcessKeepAliveInfo passes that stack on and then
     * resets both, so the maximum does not carry over to the next report.
     */
    private static int maxReasonCount = 0;

    /**
     * 监控播放的存放信息,key 为 MediaPlayer 的 toString()
     */
    private static final ConcurrentHashMap<String, Map<String, Object>> mediaInfoMap = new ConcurrentHashMap<>();
    /**
     * Set only through setMediaMonitorEnabled and independent of the keep-alive switch, so
     * mediaInfoMap bookkeeping keeps running even while enabled is false.
     */
    private static boolean mediaMonitorEnabled = false;

    /**
     * WakeLock监控
     */

    public static void recordWakeLock(PowerManager.WakeLock wakeLock, long timeout) {
        // enabled is written only by isKeepAliveEnabled, so until that has run once, this and
        // every entry point guarded the same way return at once, because the field starts false.
        if (!enabled) {
            return;
        }
        Map<String, Object> content = new HashMap<>();
        content.put("timeout", timeout);
        // The wake lock is serialized with Gson so that recordWakeLockUsage, which serializes the
        // same object again, can find this record by exact string equality; if any serialized
        // field changes between the two calls, the record stays.
        content.put("wakeLock", new Gson().toJson(wakeLock));
        // Type 4 marks a wake-lock reason; the component is taken from the call stack instead of
        // being passed in.
        recordKeepAliveFromStack(4, content);
    }


    /**
     * 移除与该 PendingIntent 匹配的 AlarmManager 保活记录
     */
    public static void recordPendingIntent(PendingIntent intent, Map<String, Object> extra) {
        if (!enabled) {
            return;
        }
        // The caller's map is modified in place: it receives the stack-derived component and the
        // creator uid before it serves as the match template.
        if (intent != null) {
            extra.put("component", getCurrentComponent());
            extra.put("creatorUid", intent.getCreatorUid());
            // isAlarmMatch decides type 3 matches by the alarmManager entry and the stored trigger
            // time only, so the caller's map must carry alarmManager for anything to be removed;
            // component and creatorUid only reach the logs.
            removeKeepAliveReasons(3, extra);
        }
    }

    /**
     * Removes job reasons by job id, across every process name known to preferences, when a job is
     * scheduled.
     */
    public static void recordJobScheduled(JobInfo info) {
        if (!enabled) {
            return;
        }
        if (info != null) {
            String className = info.getService().getClassName();
            Map<String, Object> extra = new HashMap<>();
            extra.put("component", className);
            // The job id is stored as a String both here and in recordJobInfo, so isJobMatch
            // compares like with like; an Integer would never equal its String form.
            extra.put("jobId", String.valueOf(info.getId()));
            removeKeepAliveReasons(5, extra);
        }
    }

    /**
     * Removes wake-lock reasons whose stored JSON equals the current serialization of this wake
     * lock.
     */
    public static void recordWakeLockUsage(PowerManager.WakeLock wakeLock) {
        if (!enabled) {
            return;
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put("component", getCurrentComponent());
        extra.put("wakeLock", new Gson().toJson(wakeLock));
        removeKeepAliveReasons(4, extra);
    }


    public static void recordJobInfo(JobInfo info) {
        if (!enabled) {
            return;
        }
        // Here the component is the job's service class name, not a stack-derived caller, and a
        // stack is captured only when preferences allow it; otherwise the literal text disable is
        // stored.
        if (info != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            Context context = Metrics.j().g();
            String stack;
            if (isStackCollectionEnabled(context)) {
                stack = Log.getStackTraceString(new Throwable());
            } else {
                stack = "disable";
            }
            Map<String, Object> extra = new HashMap<>();
            extra.put("jobId", String.valueOf(info.getId()));
            extra.put("isPeriodic", info.isPeriodic());
            // Periodic jobs report their interval; one-shot jobs report flex only from API 24,
            // where getFlexMillis exists.
            if (info.isPeriodic()) {
                // 周期大小
                extra.put("intervalMillis", info.getIntervalMillis());
            } else {
                // 过一定的时间后去执行
                if (sdkInt >= Build.VERSION_CODES.N) {
                    // 浮动时间的大小
                    extra.put("flexMillis", info.getFlexMillis());
                }
            }
            // 是否允许在设备idle时进行调度
            extra.put("isRequireDeviceIdle", info.isRequireDeviceIdle());
            // 是否允许在充电的时候进行调度
            extra.put("isRequireCharging", info.isRequireCharging());
            // 设备重启是否需要继续执行
            extra.put("isPersisted", info.isPersisted());
            // isRequireBatteryNotLow exists only from API 26, hence the version check.
            if (sdkInt >= Build.VERSION_CODES.O) {
                // 电量低的时候是否需要去执行
                extra.put("isRequireBatteryNotLow", info.isRequireBatteryNotLow());
            }

            // 以最小的时间去入列执行, 0 to 立即执行
            extra.put("minLatencyMillis", info.getMinLatencyMillis());
            // 执行任务发生的最长的延迟时间, 0 to 不需要延迟
            extra.put("maxExecutionDelayMillis", info.getMaxExecutionDelayMillis());
            recordKeepAlive(context, 5, info.getService().getClassName(), stack, extra);
        }
    }


    /**
     * Records an alarm as type 3; the caller's map receives the type label, trigger time and
     * creator details and becomes the reason's extras.
     */
    public static void recordAlarm(int type, long triggerAtMillis, PendingIntent operation, Map<String, Object> extra) {
        if (!enabled) {
            return;
        }
        // Any unlisted type value is labelled UNKNOWN rather than rejected; the label is only
        // stored and plays no part in matching.
        switch (type) {
            case 0:
                extra.put("type", "RTC_WAKEUP");
                break;
            case 1:
                extra.put("type", "RTC");
                break;
            case 2:
                extra.put("type", "ELAPSED_REALTIME_WAKEUP");
                break;
            case 3:
                extra.put("type", "ELAPSED_REALTIME");
                break;
            default:
                extra.put("type", "UNKNOWN");
                break;
        }
        // Kept as given; isAlarmMatch later decides from its size whether to compare it with
        // wall-clock time or with time since boot.
        extra.put("triggerAtMillis", triggerAtMillis);
        // operation is dereferenced here, so callers must pass a non-null PendingIntent.
        extra.put("creatorPackage", operation.getCreatorPackage());
        extra.put("creatorUid", operation.getCreatorUid());
        recordKeepAliveFromStack(3, extra);
    }

    public static void recordMediaPlayer(MediaPlayer mediaPlayer) {
        // Media bookkeeping runs before the enabled check, so it is kept even while keep-alive
        // recording is off.
        if (mediaMonitorEnabled) {
            recordMediaPlayerStart(mediaPlayer);
        }
        if (!enabled) {
            return;
        }
        if (mediaPlayer != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("mediaType", "MediaPlayer");
            // The player's toString() is its identity: completion removes this record only when
            // the same string matches in isMediaPlayerMatch.
            data.put("mediaPlayer", mediaPlayer.toString());
            data.put("isLooping", mediaPlayer.isLooping());
            recordKeepAliveFromStack(1, data);
        }
    }

    /**
     * Records type 0 under the service's runtime class name, which recordServiceStop and
     * recordServiceIntent later match against.
     */
    public static void recordServiceStart(Service service) {
        if (!enabled) {
            return;
        }
        if (service != null) {
            String stack;
            if (isStackCollectionEnabled(service.getApplication())) {
                stack = Log.getStackTraceString(new Throwable());
            } else {
                stack = "disable";
            }
            recordKeepAlive(service.getApplication(), 0, service.getClass().getName(), stack, null);
        }
    }

    public static void recordMediaPlayerCompletion(MediaPlayer mediaPlayer) {
        // The media-map removal is queued regardless of enabled, mirroring the start side.
        if (mediaMonitorEnabled) {
            removeMediaPlayerInfo(mediaPlayer);
        }
        if (!enabled) {
            return;
        }
        if (mediaPlayer != null) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("mediaPlayer", mediaPlayer.toString());
            // Only the mediaPlayer entry decides a type 1 match; the component only reaches the
            // logs.
            extra.put("component", getCurrentComponent());
            removeKeepAliveReasons(1, extra);
        }
    }

    public static void recordServiceStop(Service service) {
        if (!enabled) {
            return;
        }
        if (service != null) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("component", service.getClass().getName());
            // Type 0 with the class name, so only service-start records of the same class are
            // removed, in every known process.
            removeMatchingKeepAlive(service.getApplication(), 0, extra);
        }
    }

    public static void recordServiceIntent(Context context, Intent service) {
        if (!enabled) {
            return;
        }
        if (service != null) {
            // Resolves the intent to its declared service; serviceInfo.name is a fully qualified
            // class name, the same form getClass().getName() gave at start, so both stop paths can
            // match one record. An intent that resolves to nothing removes nothing.
            ResolveInfo info = context.getPackageManager().resolveService(service, 0);
            if (info != null) {
                ServiceInfo serviceInfo = info.serviceInfo;
                if (serviceInfo != null) {
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("component", serviceInfo.name);
                    removeMatchingKeepAlive(context, 0, extra);
                }
            }
        }
    }

    /**
     * The timestamp is taken on the calling thread before queueing, so the record reflects the
     * time of the call, not the time the task runs.
     */
    private static void recordKeepAlive(Context context, int type,
                                        String className, String stack, Map<String, Object> extra) {
        // 记录保活信息
        final long time = System.currentTimeMillis();
        runOnRecorderThread(new Runnable() {
            @Override
            public void run() {
                // Re-reads the switch when the task runs, so turning it off after queueing drops
                // the record.
                if (!isKeepAliveEnabled(context)) {
                    return;
                }
                KeepAliveInfo.AliveReason aliveReason = new KeepAliveInfo.AliveReason(time);
                aliveReason.type = type;
                // The fixed extras are added first and the caller's extras afterwards.
                aliveReason.addExtra("reason", ApplicationKeepAliveInfo.getReasonName(aliveReason.type));
                aliveReason.addExtra("component", className);
                // An empty or null stack is stored as the text null, so a text value always sits
                // under stack for grouping in accumulateReason.
                aliveReason.addExtra("stack", TextUtils.isEmpty(stack) ? "null" : stack);
                // Read when the task runs, so it can differ from the page that was showing when
                // the call was made.
                final String pageName = AppBus.getInstance().getCurrentPageName();
                aliveReason.addExtra("foregroundActivity", pageName);
                if (extra != null && !extra.isEmpty()) {
                    for (Map.Entry<String, Object> entry : extra.entrySet()) {
                        aliveReason.addExtra(entry.getKey(), entry.getValue());
                    }
                }
                XLog.i(TAG, "recordProcessKeepAliveSourceInfo \u8bb0\u5f55\u4fdd\u6d3b\u539f\u56e0:", aliveReason);
                // 保存后续查询上报使用
                BatteryPrefs.saveAliveReason(context, aliveReason);
            }
        });
    }

    /**
     * 移除指定组件的指定类型的保活
     *
     * @param info  保活信息
     * @param type  保活原因类型
     * @param extra 组件动态字段
     * @return 是否有删除的保活记录
     */
    private static boolean removeMatchingReasons(
            KeepAliveInfo info,
            int type,
            Map<String, Object> extra) {
        // Uses an explicit iterator so matches are removed in place; nothing is persisted here, so
        // the caller must save the list when this returns true.
        boolean isDelete = false;
        Iterator<KeepAliveInfo.AliveReason> iterator = info.aliveReasonList.iterator();
        while (iterator.hasNext()) {
            KeepAliveInfo.AliveReason aliveReason = iterator.next();
            if (matchesReason(aliveReason, type, extra)) {
                XLog.i(TAG, "removeNeedDeletedKeepAliveReasons \u6210\u529f\u5220\u9664\u4fdd\u6d3b\u8bb0\u5f55:", aliveReason);
                iterator.remove();
                isDelete = true;
            }
        }
        return isDelete;
    }

    /**
     * 主动去移除
     *
     * @param mediaPlayer 播放器数据
     */
    public static void removeMediaPlayerInfo(MediaPlayer mediaPlayer) {
        // The player is dereferenced without a check, so callers pass a non-null player; the
        // removal itself is queued.
        removeMediaInfo(mediaPlayer.toString());
    }

    /**
     * 上报保活信息数据
     *
     * @param context            上下文环境
     * @param lastForegroundTime 后台活动时长，单位毫秒
     * @param includeTime        时间阈值（秒）
     */
    public static void reportProcessKeepAliveInfo(
            Context context, long lastForegroundTime, double includeTime) {
        // Reading the switch here also refreshes the static enabled flag used by every entry
        // point.
        if (!isKeepAliveEnabled(context)) {
            XLog.i(TAG, "reportProcessKeepAliveInfo \u4fdd\u6d3b\u76d1\u63a7\u603b\u5f00\u5173\u672a\u5f00\uff0c\u76f4\u63a5\u8fd4\u56de");
            return;
        }

        final long nowTime = System.currentTimeMillis();
        // Reading, reporting and clearing below concern only the current process's records.
        final String processName = ProcessUtils.getCurrentProcessName();
        // 塞每个保活原因对应的堆栈以及上报次数，Map<保活原因，Map<保活堆栈，Pair<次数,保活时间list>>>
        final Map<String, Map<String, Pair<Integer, List<String>>>> reasonStackTimesMap = new HashMap<>();
        // Fills reasonStackTimesMap and updates maxReasonStack and maxReasonCount as side effects;
        // the returned array is null when nothing is stored.
        JSONArray jsonArray = collectKeepAliveJson(context, processName, nowTime, includeTime, reasonStackTimesMap);
        // Testing the map rather than the array covers both a null array and an array without
        // qualifying records; old records are not cleared on this path.
        if (reasonStackTimesMap.isEmpty()) {
            XLog.i(TAG, "reportProcessKeepAliveInfo \u4fdd\u6d3b\u4fe1\u606f\u4e3a\u7a7a\uff0c\u4e0d\u4e0a\u62a5\u4fdd\u6d3b\u6570\u636e\uff0c\u8fdb\u7a0b:", processName);
            // 保活为空， 认为正常，不打印异常日志
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Truncates to whole seconds, e.g. 90,500 ms becomes 90.
        final long lastTimeRecord = TimeUnit.MILLISECONDS.toSeconds(lastForegroundTime);
        // -1 when no cold start time is stored for this process; it is still formatted into the
        // report.
        long lastColdStartTime = BatteryPrefs.getLong(context, "last_cold_start_time_" + processName, -1L);
        try {
            final JSONObject json = new JSONObject();
            json.put("bgLongActivityTime", lastTimeRecord);
            json.put("processInitTime", TimeUtil.formatTimeStamp(lastColdStartTime));
            json.put("reportTime", TimeUtil.formatTimeStamp(System.currentTimeMillis()));
            json.put("aliveReason", jsonArray);
            jsonObject.put(processName, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 塞入上报的额外字段
        final HashMap<String, Object> customContent = new LinkedHashMap<>();
        // 记录上报时间点
        customContent.put("date", TimeUtil.formatTimeStamp(nowTime));
        // Every non-empty report goes out here; only the sampled branch below also sends the
        // grouped stack counts.
        BatteryReportUtils.reportKeepAlive(lastTimeRecord, customContent,
                jsonObject.toString());
        // 命中采样时，保活信息上报至 Perf
        if (isSampled(context)) {
            // The most frequent stack found during collection is sent with the grouped counts.
            BatteryReportUtils.reportAopTrace(reasonStackTimesMap, customContent,
                    "mobile.battery.keepalive.exception", maxReasonStack);
        } else {
            XLog.i(TAG, "reportProcessKeepAliveInfo \u672a\u547d\u4e2d\u91c7\u6837\uff0c\u4e0d\u4e0a\u62a5\u4fdd\u6d3b\u6570\u636e\u81f3Perf\uff0c\u91c7\u6837\u7387:",
                    Double.valueOf(sampleRate), "\uff0c\u8fdb\u7a0b:", processName);
        }
        // Uses the same nowTime and includeTime as collection, so the records just reported are
        // deleted, along with records whose reason lists are empty and that are past the same age.
        clearOldKeepAliveInfo(context, processName, nowTime, includeTime);
        // Reset only after both reports have used the maximum, so the next report starts from
        // zero.
        maxReasonStack = "";
        maxReasonCount = 0;
    }

    /**
     * synchronized so that concurrent first calls create only one executor; later calls just
     * submit the task.
     */
    private static synchronized void runOnRecorderThread(Runnable runnable) {
        if (executor == null) {
            executor = Jarvis.newSingleThreadExecutor("KeepAliveRecorder");
        }
        executor.execute(runnable);
    }

    /**
     * Installs a wrapper that runs the caller's listener and then the completion bookkeeping;
     * nothing is installed while enabled is false.
     */
    public static void setCompletionListener(MediaPlayer mediaPlayer, MediaPlayer.OnCompletionListener listener) {
        if (!enabled) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new CompletionListenerWrapper(listener));
    }

    /**
     * 对保活原因进行堆栈次数累计，并记录次数最多的保活堆栈
     *
     * @param aliveReason       当前的保活原因
     * @param reasonStackTimesMap 累计保活原因次数的Map
     */
    private static void accumulateReason(
            KeepAliveInfo.AliveReason aliveReason,
            Map<String, Map<String, Pair<Integer, List<String>>>> reasonStackTimesMap) {
        //拆解数据
        String reason = (String) aliveReason.extra.get("reason");
        // Groups by reason name, then by stack text; a record's count extra counts as 1 when it is
        // absent or zero, so a record stored with count 3 adds 3 and one without a count adds 1.
        String stack = (String) aliveReason.extra.get("stack");
        Number countNumber = (Number) aliveReason.extra.get("count");
        int count = 0;
        Integer currentCount = null;
        List<String> currentTsList = new ArrayList<>();
        if (countNumber != null) {
            count = countNumber.intValue();
        }
        // Worked example: two Service records with the same stack, one without a count and one
        // with count 3, give 1, then 1 + 3 = 4, with both timestamp lists appended in order.
        if (reasonStackTimesMap.containsKey(reason)) {
            Map<String, Pair<Integer, List<String>>> stackTimesMap = reasonStackTimesMap.get(reason);
            if (stackTimesMap == null) {
                stackTimesMap = new HashMap<>();
            }
            // For a stack not yet seen under a known reason, currentTsList stays the fresh list
            // created above, so the new entry starts with this record's timestamps.
            Pair<Integer, List<String>> pair = stackTimesMap.get(stack);
            if (pair != null) {
                currentCount = pair.first;
                currentTsList = pair.second;
            }
            if (currentCount == null) {
                currentCount = count == 0 ? 1 : count;
            } else {
                currentCount += count == 0 ? 1 : count;
            }
            currentTsList.addAll(aliveReason.tsList);
            // Pair is immutable, so the new count is stored by replacing the pair; the list inside
            // is the same object that was appended to.
            stackTimesMap.put(stack, Pair.create(currentCount, currentTsList));
        } else {
            Map<String, Pair<Integer, List<String>>> stackTimesMap = new HashMap<>();
            currentCount = count == 0 ? 1 : count;
            // The list stored for a new stack is a copy of this reason's tsList, so later addAll
            // calls for the same stack append into that copy.
            stackTimesMap.put(stack, Pair.create(currentCount, new ArrayList<String>(aliveReason.tsList)));
            reasonStackTimesMap.put(reason, stackTimesMap);
        }
        // 更新最大保活次数堆栈信息
        if (currentCount > maxReasonCount) {
            maxReasonCount = currentCount;
            maxReasonStack = stack;
        }
    }

    /**
     * 在播放开始时记录播放器信息和时间。
     *
     * @param mediaPlayer 播放器对象
     */
    public static void recordMediaPlayerStart(MediaPlayer mediaPlayer) {
        // Uses the same toString() key as the keep-alive path, so the start bookkeeping and the
        // completion removal address the same map entry.
        if (mediaPlayer != null) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("mediaPlayer", mediaPlayer.toString());
            extra.put("isLooping", mediaPlayer.isLooping());
            addStartPlayMediaInfo(extra);
        }
    }

    /**
     * 清理过期播放器保活数据 本地数据清掉超过１分钟的。
     */
    private static void cleanExpiredMediaInfo() {
        // Entries expire when more than one minute has passed since their last start: a lastTime
        // 60,500 ms ago is removed, while one exactly 60,000 ms ago stays.
        ConcurrentHashMap<String, Map<String, Object>> temp = mediaInfoMap;
        if (temp.isEmpty()) {
            return;
        }
        // Keys are collected first and removed after the scan, so iteration and removal do not
        // overlap.
        List<String> expiredIds = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        for (Map.Entry<String, Map<String, Object>> entry : temp.entrySet()) {
            Map<String, Object> infoMap = entry.getValue();
            if (infoMap == null) {
                continue;
            }
            Object lastTimeValue = infoMap.get("lastTime");
            // Only Long values are checked; an entry whose lastTime is missing or of another type
            // never expires here.
            if (lastTimeValue instanceof Long) {
                long lastTime = (Long) lastTimeValue;
                long expirationPeriod = 1000 * 60; //过期时间 1分钟
                if (currentTime - lastTime > expirationPeriod) {
                    expiredIds.add(entry.getKey());
                }
            }
        }
        for (String id : expiredIds) {
            mediaInfoMap.remove(id);
            XLog.d(TAG, "cleanExpiredMediaInfo \u6e05\u7406\u8fc7\u671f\u6570\u636e\uff0ckey\u4e3a:", id);
        }
    }


    /**
     * Drops each stored info of the process whose ts is strictly before processInitTime: with an
     * init time of 1000, ts 999 goes and ts 1000 stays. -1 means no start time and removes
     * nothing.
     */
    public static void clearKeepAliveInfo(Context context, String processName,
                                          final long processInitTime) {
        if (processInitTime == -1) {
            XLog.i(TAG, "clearKeepAliveInfo \u5f53\u524d\u8fdb\u7a0b\u51b7\u542f\u52a8\u65f6\u95f4\u8bb0\u5f55\u4e3a\u7a7a\uff0c\u76f4\u63a5\u8fd4\u56de\uff0c\u8fdb\u7a0b\u540d:", processName);
            return;
        }
        removeKeepAliveInfo(context, processName, new KeepAliveInfo.KeepAliveFilter() {
            @Override
            public boolean accept(KeepAliveInfo info) {
                boolean result = processInitTime > info.ts;
                if (result) {
                    XLog.i(TAG, "clearKeepAliveInfo \u8fdb\u7a0b:", processName,
                            "\uff0c\u5220\u9664\u975e\u672c\u6b21\u542f\u52a8\u65f6\u95f4\u8bb0\u5f55\u7684\u4fdd\u6d3b\u4fe1\u606f:", info);
                }
                return result;
            }
        });
    }

    /**
     * Loads the list, filters it with the accept rule and writes it back only when at least one
     * info was removed.
     */
    private static void removeKeepAliveInfo(Context context, String processName, KeepAliveInfo.KeepAliveFilter filter) {
        List<KeepAliveInfo> infoList = BatteryPrefs.getKeepAliveInfoList(context, processName);
        if (infoList.isEmpty()) {
            XLog.i(TAG, "clearKeepAliveInfo \u5f53\u524d\u8fdb\u7a0b\u4fdd\u6d3b\u8bb0\u5f55\u4e3a\u7a7a\uff0c\u76f4\u63a5\u8fd4\u56de\uff0c\u8fdb\u7a0b\u540d:", processName);
            return;
        }
        boolean isRemove = false;
        Iterator<KeepAliveInfo> iterator = infoList.iterator();
        while (iterator.hasNext()) {
            KeepAliveInfo info = iterator.next();
            if (filter.accept(info)) {
                iterator.remove();
                isRemove = true;
            }
        }
        if (isRemove) {
            BatteryPrefs.saveKeepAliveInfoList(context, infoList, processName);
        }
    }

    /**
     * 构建保活原因的 JSON 对象。
     *
     * @param keepAliveInfo 保活信息
     * @param aliveReason   保活原因
     * @return 保活原因的 JSON 对象
     */
    private static JSONObject buildReasonJson(KeepAliveInfo keepAliveInfo, KeepAliveInfo.AliveReason aliveReason) {
        // Fixed keys are written first and every extra after them, so an extra with the same name
        // replaces time or a background or foreground field, because JSONObject.put overwrites.
        JSONObject reasonObject = new JSONObject();
        try {
            // reason, component, creatorPackage, creatorUid, time, 堆栈
            reasonObject.put("time", aliveReason.tsList);
            reasonObject.put("lastOnBackgroundTime", TimeUtil.formatTimeStamp(keepAliveInfo.lastOnBackgroundTime));
            reasonObject.put("lastOnForegroundTime", TimeUtil.formatTimeStamp(keepAliveInfo.lastOnForegroundTime));
            for (Map.Entry<String, Object> entry : aliveReason.extra.entrySet()) {
                reasonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reasonObject;
    }

    /**
     * 收集并构建保活信息的 JSON 数组。
     *
     * @param context             上下文环境
     * @param processName         当前进程名
     * @param nowTime             当前时间戳
     * @param includeTime         包含的时间阈值
     * @param reasonStackTimesMap 用于存储每个保活原因对应堆栈以及上报次数的映射
     * @return 保活信息的 JSON 数组，无保活记录时为 null
     */

    public static JSONArray collectKeepAliveJson(Context context, String processName, long nowTime, double includeTime,
                                                 Map<String, Map<String, Pair<Integer, List<String>>>> reasonStackTimesMap) {
        // When records exist but none passes the age test, the result is an empty array, not null.
        List<KeepAliveInfo> keepAliveInfoList = BatteryPrefs.getKeepAliveInfoList(context, processName);
        if (keepAliveInfoList.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (KeepAliveInfo keepAliveInfo : keepAliveInfoList) {
            // A record with no background time (0) is aged from its own ts instead.
            long lastBackgroundTime = keepAliveInfo.lastOnBackgroundTime == 0 ? keepAliveInfo.ts : keepAliveInfo.lastOnBackgroundTime;
            // A record qualifies when it has reasons and its background age in whole seconds is at
            // least includeTime: 7,200,500 ms truncates to 7200 s, which passes a threshold of
            // 3600 but fails 7201. A negative age from a future timestamp fails any non-negative
            // threshold.
            if (!keepAliveInfo.aliveReasonList.isEmpty() && !(TimeUnit.MILLISECONDS.toSeconds(nowTime - lastBackgroundTime) < includeTime)) {
                for (KeepAliveInfo.AliveReason aliveReason : keepAliveInfo.aliveReasonList) {
                    // Accumulation and JSON building run for the same reasons, so the counts and
                    // the array describe the same set.
                    accumulateReason(aliveReason, reasonStackTimesMap);
                    JSONObject reasonObject = buildReasonJson(keepAliveInfo, aliveReason);
                    jsonArray.put(reasonObject);
                }
            }
        }
        return jsonArray;
    }

    /**
     * Returns the caller's class name and the full stack text, or an empty caller with the text
     * disable when stack collection is off.
     */
    private static Pair<String, String> getCallerInfo(Context context) {
        String caller = "";
        StringBuilder stack = new StringBuilder();
        if (isStackCollectionEnabled(context)) {
            // The trace is taken here, so it also contains the recorder's own frames above the
            // entry point.
            StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
            boolean flag = true;
            for (int i = 0; i < stackElements.length; i++) {
                stack.append(stackElements[i].toString());
                stack.append("\n");
                // 取第一个 BatteryAop 帧之后的调用方类名
                if (flag && stackElements[i].getClassName().contains(".aop.BatteryAop")) {
                    // The caller is the frame right after a BatteryAop frame, provided that frame
                    // is not itself a BatteryAop frame; flag stops the search after the first hit
                    // while the loop keeps building the stack text. Without such a frame the
                    // caller stays empty.
                    String className = stackElements[i + 1].getClassName();
                    if (!className.contains(".aop.BatteryAop")) {
                        caller = className;
                        flag = false;
                    }
                }
            }
        } else {
            stack.append("disable");
        }
        return new Pair<>(caller, stack.toString());
    }

    /**
     * Used by the media, alarm and wake-lock paths, which have no component at hand, so the
     * component comes from the call stack.
     */
    private static void recordKeepAliveFromStack(int type, Map<String, Object> extra) {
        Context context = Metrics.j().g();
        Pair<String, String> callerInfo = getCallerInfo(context);
        recordKeepAlive(context, type, callerInfo.first, callerInfo.second, extra);
    }

    /**
     * 获取音频的JSON信息
     *
     * @return 音频的JSON信息
     */
    public static JSONArray getMediaInfoJsonArray() {
        // Returns null both when monitoring is off and when no player is tracked.
        if (!mediaMonitorEnabled) {
            return null;
        }
        ConcurrentHashMap<String, Map<String, Object>> copyMediaInfoMap = mediaInfoMap;
        if (copyMediaInfoMap.isEmpty()) {
            return null;
        }
        // Copies the outer map so that entries added or removed meanwhile do not affect iteration;
        // the inner per-player maps are still the same objects.
        ConcurrentHashMap<String, Map<String, Object>> clonedMap = new ConcurrentHashMap<>(copyMediaInfoMap);
        JSONArray mediaInfoJsonArray = new JSONArray();
        for (Map<String, Object> mediaInfo : clonedMap.values()) {
            JSONObject mediaInfoJson = new JSONObject();
            for (Map.Entry<String, Object> infoEntry : mediaInfo.entrySet()) {
                try {
                    String key = infoEntry.getKey();
                    Object value = infoEntry.getValue();
                    // These two are stored as epoch milliseconds and formatted for the report;
                    // count and the other fields pass through unchanged.
                    if ("firstTime".equals(key) || "lastTime".equals(key)) {
                        value = TimeUtil.formatTimeStamp((Long) value);
                    }
                    mediaInfoJson.put(key, value);
                } catch (JSONException e) {
                    // A failing field is logged and skipped; the rest of that player's object is
                    // still added.
                    XLog.e(TAG, "getMediaInfoJSONArray error:", e.getLocalizedMessage());
                }
            }
            mediaInfoJsonArray.put(mediaInfoJson);
        }
        return mediaInfoJsonArray;
    }

    /**
     * 批量处理所有保活信息对象，并移除指定类型和附加信息的保活记录。
     *
     * @param infoList 保活信息对象列表
     * @param type     保活原因的类型
     * @param extra    需要移除的信息
     * @return 是否有删除的保活记录
     */

    private static boolean removeMatchingReasonsInList(List<KeepAliveInfo> infoList, int type, Map<String, Object> extra) {
        boolean isDelete = false;
        for (KeepAliveInfo info : infoList) {
            if (info.aliveReasonList.isEmpty()) {
                continue;
            }
            // Uses |= rather than || so every info is filtered, even after an earlier one had a
            // match.
            isDelete |= removeMatchingReasons(info, type, extra);
        }
        return isDelete;
    }

    /**
     * 用于判断是否需要移除AlarmManager中的保活记录
     * 1. 比较 alarmManager 标识
     * 2. 比较触发时间是否未到
     */
    private static boolean isAlarmMatch(KeepAliveInfo.AliveReason exist, Map<String, Object> extra) {
        // Only when the caller's alarmManager value equals the stored one does the stored trigger
        // time decide.
        String alarmManagerPrefix = (String) extra.get("alarmManager");
        if (alarmManagerPrefix != null && alarmManagerPrefix.equals(exist.extra.get("alarmManager"))) {
            Double triggerAtMillis = (Double) exist.extra.get("triggerAtMillis");
            long now;
            // 小于该时间戳的触发时间按开机时长计时处理
            if (triggerAtMillis != null && triggerAtMillis < 1.7040384E12) {
                // Triggers below the threshold are compared with time since boot, others with
                // wall-clock time; e.g. a stored trigger of 5,000,000 is checked against
                // SystemClock.elapsedRealtime().
                now = SystemClock.elapsedRealtime();
            } else {
                now = System.currentTimeMillis();
            }
            // Matches only while the trigger is still ahead or due now; an alarm that has already
            // fired, or a record without a trigger time, is kept.
            boolean result = triggerAtMillis != null && now <= triggerAtMillis;
            if (!result) {
                XLog.d(TAG, "isAlarmManagerNeedDeleted \u4fdd\u6d3b\u8bb0\u5f55\u4e0d\u5220\u9664\uff1a\u53d6\u6d88\u65e0\u6548", "\uff0cclassName:", extra.get("component"), ", time:", TimeUtil.formatTimeStamp(exist.ts));
            }
            return result;
        } else {
            XLog.d(TAG, "isAlarmManagerNeedDeleted \u4fdd\u6d3b\u8bb0\u5f55\u4e0d\u5220\u9664\uff0c\u4e0d\u662f\u540c\u4e00\u4e2aAlarmManager:", exist.extra.get("alarmManager"), ", time:", TimeUtil.formatTimeStamp(exist.ts));
            return false;
        }
    }

    /**
     * 判断组件是否匹配
     */
    private static boolean isComponentMatch(KeepAliveInfo.AliveReason exist, Map<String, Object> extra) {
        String component = (String) extra.get("component");
        // A null component in the caller's map never matches, even against a stored null.
        boolean result = component != null && component.equals(exist.extra.get("component"));
        if (!result) {
            XLog.d(TAG, "isComponentEqual \u4fdd\u6d3b\u8bb0\u5f55\u4e0d\u5220\u9664\uff1a\u7ec4\u4ef6\u540d\u4e0d\u76f8\u7b49", "\uff0creason:", exist.extra.get("reason"), "\uff0cclassName:", extra.get("component"), ", time:", TimeUtil.formatTimeStamp(exist.ts));
        }
        return result;
    }


    /**
     * 判断JobScheduler是否匹配
     */
    private static boolean isJobMatch(KeepAliveInfo.AliveReason exist, Map<String, Object> extra) {
        String jobId = (String) extra.get("jobId");
        boolean result = jobId != null && jobId.equals(exist.extra.get("jobId"));
        if (!result) {
            XLog.d(TAG, "isJobSchedulerNeedDeleted \u4fdd\u6d3b\u8bb0\u5f55\u4e0d\u5220\u9664\uff1ajobId\u4e0d\u76f8\u7b49", "\uff0cclassName:", extra.get("component"), ", time:", TimeUtil.formatTimeStamp(exist.ts));
        }
        return result;
    }

    /**
     * 判断是否为同一个播放器对象
     */
    private static boolean isMediaPlayerMatch(KeepAliveInfo.AliveReason existingReason, Map<String, Object> newReason) {
        String oldMediaPlayer = (String) newReason.get("mediaPlayer");
        boolean result = oldMediaPlayer != null && oldMediaPlayer.equals(existingReason.extra.get("mediaPlayer"));
        if (!result) {
            XLog.d(TAG, "isMediaPlayerNeedDeleted \u4fdd\u6d3b\u8bb0\u5f55\u4e0d\u5220\u9664\uff1a\u4e0d\u662f\u540c\u4e00\u4e2a\u64ad\u653e\u5668\u5bf9\u8c61", "\uff0cmediaPlayer:", existingReason.extra.get("mediaPlayer"), ", time:", TimeUtil.formatTimeStamp(existingReason.ts));
        }
        return result;
    }

    /**
     * 判断保活记录是否匹配
     */

    private static boolean matchesReason(KeepAliveInfo.AliveReason reason, int type, Map<String, Object> extra) {
        // A type mismatch or an empty template never matches, so a call without identifying extras
        // removes nothing.
        if (reason.type != type || extra == null || extra.isEmpty()) {
            return false;
        }
        switch (type) {
            case 1:
                return isMediaPlayerMatch(reason, extra);
            // Types 0 and 2 both match by component name.
            case 0:
            case 2:
                return isComponentMatch(reason, extra);
            case 3:
                return isAlarmMatch(reason, extra);
            case 4:
                return isWakeLockMatch(reason, extra);
            case 5:
                return isJobMatch(reason, extra);
            // Unknown types match on type alone, so every reason of such a type is removed.
            default:
                // 其他类型默认删除
                return true;
        }
    }

    /**
     * 判断WakeLock是否匹配
     */
    private static boolean isWakeLockMatch(KeepAliveInfo.AliveReason exist, Map<String, Object> extra) {
        String wakeLock = (String) extra.get("wakeLock");
        boolean result = wakeLock != null && wakeLock.equals(exist.extra.get("wakeLock"));
        if (!result) {
            XLog.d(TAG, "isWakeLockNeedDeleted \u4fdd\u6d3b\u8bb0\u5f55\u4e0d\u5220\u9664\uff1a\u4e0d\u662f\u540c\u4e00\u4e2aWakeLock", "\uff0cclassName:", extra.get("component"), ", time:", TimeUtil.formatTimeStamp(exist.ts));
        }
        return result;
    }



    /**
     * 移除与当前调用匹配的保活原因
     *
     * @param type  保活原因
     * @param extra 用于匹配额外信息的Map
     */
    private static void removeKeepAliveReasons(final int type, final Map<String, Object> extra) {
        // Takes the Context from Metrics.j().g() for callers that have none; the removal itself is
        // queued.
        Context context = Metrics.j().g();
        removeMatchingKeepAlive(context, type, extra);
    }

    /**
     * 在所有记录过保活的进程中，移除与给定类型和信息匹配的保活原因。
     *
     * @param type  保活原因的类型
     * @param extra 需要移除的信息
     */
    private static void removeMatchingKeepAlive(final Context context, final int type, final Map<String, Object> extra) {
        // Covers every process name stored under process_name_set_keep_alive, not just the current
        // process, so a stop in one process can clear records stored for another.
        runOnRecorderThread(new Runnable() {
            @Override
            public void run() {
                if (!isKeepAliveEnabled(context)) {
                    return;
                }
                Set<String> processNames = BatteryPrefs.getStringSet(context, "process_name_set_keep_alive");
                if (processNames == null || processNames.isEmpty()) {
                    return;
                }
                for (String processString : processNames) {
                    List<KeepAliveInfo> infoList = BatteryPrefs.getKeepAliveInfoList(context, processString);
                    if (infoList.isEmpty()) {
                        continue;
                    }
                    // Each process's list is saved back only if something was removed from it.
                    if (removeMatchingReasonsInList(infoList, type, extra)) {
                        BatteryPrefs.saveKeepAliveInfoList(context, infoList, processString);
                    }
                }
            }
        });
    }

    /**
     * Queued on the recorder executor, like addStartPlayMediaInfo, so map additions and removals
     * go through the same executor.
     */
    public static void removeMediaInfo(final String key) {
        runOnRecorderThread(new Runnable() {
            @Override
            public void run() {
                mediaInfoMap.remove(key);
                XLog.d(TAG, "removeStopPlayMediaInfo \u79fb\u9664\u64ad\u653e\u8bb0\u5f55:", key, "\uff0c\u79fb\u9664\u540emediaInfoMap \u5927\u5c0f:", Integer.valueOf(mediaInfoMap.size()));
            }
        });
    }

    public static void setMediaMonitorEnabled(boolean monitorEnabled) {
        mediaMonitorEnabled = monitorEnabled;
    }

    /**
     * Package-level entry that runs expiry directly on the calling thread.
     */
    static void cleanExpiredMedia() {
        cleanExpiredMediaInfo();
    }

    public static void addStartPlayMediaInfo(final Map<String, Object> infoMap) {
        runOnRecorderThread(new Runnable() {
            @Override
            public void run() {
                if (infoMap == null) {
                    return;
                }
                // String.valueOf turns a missing mediaPlayer entry into the key null, so such maps
                // still get an entry.
                String mediaPlayerKey = String.valueOf(infoMap.get("mediaPlayer"));
                Map<String, Object> mediaInfo;
                // Repeat starts of the same player increment count and refresh lastTime but keep
                // the first map, so its isLooping stays as first recorded and the new map is
                // discarded.
                if (mediaInfoMap.containsKey(mediaPlayerKey)) {
                    mediaInfo = mediaInfoMap.get(mediaPlayerKey);
                    if (mediaInfo == null) {
                        return;
                    }
                    Integer currentCount = (Integer) mediaInfo.get("count");
                    if (currentCount != null) {
                        mediaInfo.put("count", currentCount + 1);
                    }
                    mediaInfo.put("lastTime", System.currentTimeMillis());
                } else {
                    // The first start stores the caller's map itself, not a copy, and adds count 1
                    // and both timestamps.
                    mediaInfo = infoMap;
                    mediaInfo.put("count", 1);
                    mediaInfo.put("firstTime", System.currentTimeMillis());
                    mediaInfo.put("lastTime", System.currentTimeMillis());
                }
                mediaInfoMap.put(mediaPlayerKey, mediaInfo);
                XLog.d(TAG, "addStartPlayMediaInfo \u6dfb\u52a0\u64ad\u653e\u8bb0\u5f55:", mediaInfo, "\uff0c\u6dfb\u52a0\u540emediaInfoMap \u5927\u5c0f:", Integer.valueOf(mediaInfoMap.size()));
                // Expiry runs after each add, so an entry idle for over a minute is dropped on the
                // next start of any player.
                cleanExpiredMedia();
            }
        });
    }

    /**
     * 根据给定的时间间隔和当前时间，清理过期的保活信息。
     *
     * @param context     上下文环境
     * @param processName 进程名称
     * @param nowTime     当前时间
     * @param includeTime 时间间隔（秒）
     */
    public static void clearOldKeepAliveInfo(Context context, String processName,
                                             final long nowTime, final double includeTime) {
        // Deletes each stored info whose background age in whole seconds reaches includeTime, with
        // the same fallback to ts as collectKeepAliveJson, whether or not its reason list is
        // empty.
        removeKeepAliveInfo(context, processName, new KeepAliveInfo.KeepAliveFilter() {
            @Override
            public boolean accept(KeepAliveInfo info) {
                long lastBackgroundTime = info.lastOnBackgroundTime == 0 ? info.ts : info.lastOnBackgroundTime;
                boolean result = TimeUnit.MILLISECONDS.toSeconds(nowTime - lastBackgroundTime) >= includeTime;
                if (result) {
                    // The log states the threshold in hours, e.g. 7200 seconds shows as 2.0.
                    XLog.i(TAG, "clearKeepAliveInfo \u8fdb\u7a0b:", processName, "\uff0c\u5220\u9664", Double.valueOf(includeTime / 3600.0), "\u5c0f\u65f6\u4e4b\u524d\u7684\u4fdd\u6d3b\u8bb0\u5f55:", info);

                }
                return result;
            }
        });
    }

    /**
     * 判断保活打点总开关是否开启
     *
     * @param context 上下文
     * @return true表示保活打点总开关开启，false表示关闭
     */

    public static boolean isKeepAliveEnabled(Context context) {
        // Also refreshes the static enabled flag that gates the entry points; defaults to false
        // when unset.
        enabled = BatteryPrefs.getBoolean(context, "process_keep_alive_enable", false);
        return enabled;
    }

    /**
     * 获取保活异常采样率
     *
     * @param context 上下文
     * @return 返回保活异常采样率
     */
    private static double getSampleRate(Context context) {
        // The default of -1 makes isSampled always false, because Math.random() is never negative.
        sampleRate = BatteryPrefs.getDouble(context, "process_keep_alive_rate", -1.0);
        return sampleRate;
    }

    /**
     * 判断是否收集堆栈
     *
     * @param context 上下文
     * @return 返回是否收集堆栈
     */
    private static boolean isStackCollectionEnabled(Context context) {
        // When false, callers store the literal text disable instead of a stack.
        collectStack = BatteryPrefs.getBoolean(context, "process_keep_alive_collect_stack_enable", false);
        return collectStack;
    }

    /**
     * Yields the class name just after the BatteryAop frames, or an empty string when stack
     * collection is off or no such frame exists.
     */
    private static String getCurrentComponent() {
        Context context = Metrics.j().g();
        Pair<String, String> callerInfo = getCallerInfo(context);
        return callerInfo.first;
    }

    /**
     * 判断当前采样概率是否命中
     * @param context 上下文
     * @return  返回是否命中采样
     */

    public static boolean isSampled(Context context){
        // Math.random() lies in [0, 1), so a rate of 1 always hits, 0.25 hits about a quarter of
        // calls, and 0 hits only if random returns exactly 0.
        return Math.random() <= getSampleRate(context);
        }

    /**
     * Chains two completion callbacks: the caller's listener first, then
     * recordMediaPlayerCompletion.
     */
    public static class CompletionListenerWrapper implements MediaPlayer.OnCompletionListener {
        private final MediaPlayer.OnCompletionListener wrappedListener;
        private final MediaPlayer.OnCompletionListener recordingListener;

        public CompletionListenerWrapper(MediaPlayer.OnCompletionListener listener) {
            this.wrappedListener = listener; // 原始监听器，可能为空
            // The recording listener is always created; only the wrapped listener may be null.
            this.recordingListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    XLog.d(TAG, "setOnCompletionListener onCompletion");
                    recordMediaPlayerCompletion(mediaPlayer);
                }
            };
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The original listener runs first, so its work is done before the completion
            // bookkeeping is triggered.
            if (wrappedListener != null) {
                wrappedListener.onCompletion(mediaPlayer);
            }
            if (recordingListener != null) {
                recordingListener.onCompletion(mediaPlayer);
            }
        }
    }



    /**
     * Marks this process start: now becomes the process's current cold start time, which the
     * keep-alive records of this start are filed under; the previous one stays as the last.
     */
    public static void record(Context context, String processName, long lastColdStartTime) {
        // Writes only the current start time, under current_cold_start_time_ plus the process
        // name; lastColdStartTime is logged, not stored here.
        long now = System.currentTimeMillis();
        BatteryPrefs.putLong(context, "current_cold_start_time_" + processName, now);
        XLog.i(TAG, "record cold start, process:", processName, "now:", now, "last:", lastColdStartTime);
    }
}
