/*
 * Looks up exit information for a process id through Metrics and maps it onto a PageViewEvent: out
 * tag, event tag, end time, details JSON and restart duration. fillOrDefer is the entry point. It
 * tries fillExitInfo at once; when that returns false, it hands Metrics.j().y a lambda that
 * repeats the fill and reports the outcome to the ExitInfoCallback. resolvePageOutTag must run
 * before resolvePageEventTag, because the event tag is derived from the out tag, and
 * computeRestartDuration in turn reads the event tag.
 */
package com.sankuai.meituan.feedbackblock;

import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;
import com.meituan.metrics.Metrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责获取 App 进程退出信息并填充到页面事件中。
 * <p>
 * 核心流程：
 * <ol>
 *   <li>根据 pid 获取退出信息</li>
 *   <li>将退出信息映射到页面事件字段</li>
 *   <li>数据未就绪时，注册回调延迟处理</li>
 * </ol>
 */
public class ExitInfoFiller {

    private static final String LOG_TAG = "FeedbackBlock";

    static {
        b.c(9118782189217061314L);
    }

    /**
     * 退出信息获取回调
     */
    interface ExitInfoCallback {
        /**
         * pageEvent is the instance the caller passed in. When success is false its exit fields
         * are untouched, because fillExitInfo returns before assigning any of them.
         */
        void onResult(boolean success, @NonNull PageViewEvent pageEvent);
    }

    /**
     * 立即获取退出信息并填充事件。
     *
     * @param pageEvent     待填充的页面事件
     * @param pid            进程 ID
     * @param lastBgTs       上次进入后台时间戳
     * @return true: 填充成功，false: 会话 ID 为空或退出信息未就绪
     */
    private boolean fillExitInfo(@NonNull PageViewEvent pageEvent, int pid, long lastBgTs) {
        // A null or empty sessionId stops the fill before any lookup, and fillOrDefer treats that
        // the same as missing exit data.
        if (TextUtils.isEmpty(pageEvent.sessionId)) {
            XLog.e(LOG_TAG, "fetch stability data with empty session id");
            return false;
        }

        boolean exitForeground;
        Metrics.b exitInfo;

        // 优先查询前台退出信息
        exitInfo = Metrics.j().i(pid, "", true);
        if (exitInfo != null) {
            exitForeground = true;
        } else {
            // 再查询后台退出信息
            exitInfo = Metrics.j().i(pid, "", false);
            if (exitInfo != null) {
                exitForeground = false;
            } else {
                XLog.d(LOG_TAG, "find no exit info for process:", pid);
                return false;
            }
        }

        // 填充页面事件字段
        pageEvent.pageOutTag = resolvePageOutTag(exitInfo);
        // This reads the out tag assigned on the previous line, so these two assignments must keep
        // their order.
        pageEvent.pageEventTag = resolvePageEventTag(exitInfo, pageEvent.pageOutTag, exitForeground);

        // 若 pageEndTs 未设置，从退出信息读取
        if (pageEvent.pageEndTs <= 0) {
            pageEvent.pageEndTs = getExitTs(exitInfo);
        }

        pageEvent.pageEventDetails = buildExitDetails(exitInfo, exitForeground, lastBgTs);
        pageEvent.restartDuration = computeRestartDuration(exitInfo, pageEvent.pageEventTag, lastBgTs);

        XLog.df(LOG_TAG, "fill exit info pid:%d outTag:%s eventTag:%s endTs:%d duration:%f details:%s",
                pid, pageEvent.pageOutTag, pageEvent.pageEventTag, pageEvent.pageEndTs,
                pageEvent.restartDuration, pageEvent.pageEventDetails);

        return true;
    }

    /**
     * 获取退出信息并填充。数据就绪则直接回调，未就绪则注册回调延迟处理。
     *
     * @param pageEvent      待填充的页面事件
     * @param pid            进程 ID
     * @param lastBgTs       上次进入后台时间戳
     * @param callback       就绪回调
     */
    void fillOrDefer(@NonNull PageViewEvent pageEvent, int pid, long lastBgTs,
                     ExitInfoCallback callback) {
        boolean ready = fillExitInfo(pageEvent, pid, lastBgTs);
        if (ready) {
            callback.onResult(true, pageEvent);
        } else {
            // The lambda captures the same pageEvent, so the later fill mutates the object the
            // caller already holds. fillAndNotify never defers again, so a second miss reaches the
            // callback as success false.
            Metrics.j().y(() -> fillAndNotify(callback, pageEvent, pid, lastBgTs));
        }
    }

    /**
     * 退出信息就绪后重新填充，并将结果回调给调用方。
     * 用于延迟就绪场景。
     */
    private void fillAndNotify(ExitInfoCallback callback, PageViewEvent pageEvent,
                               int pid, long lastBgTs) {
        XLog.d(LOG_TAG, "process exit info prepared");
        boolean prepared = fillExitInfo(pageEvent, pid, lastBgTs);
        callback.onResult(prepared, pageEvent);
    }

    /**
     * 将退出信息转换为 JSON 字符串。
     */
    @NonNull
    private String buildExitDetails(@NonNull Metrics.b exitInfo, boolean exitForeground,
                                    long lastBgTs) {
        try {
            JSONObject json = new JSONObject();
            // putOpt skips null values, so absent fields are left out of the JSON instead of being
            // written as null.
            json.putOpt("type", exitInfo.a);
            json.putOpt("lastPage", exitInfo.b);
            json.putOpt("guid", exitInfo.c);
            json.putOpt("exitTime", exitInfo.d);
            json.putOpt("detail", exitInfo.e);
            json.putOpt("exitForeground", exitForeground);
            if (!exitForeground) {
                json.putOpt("lastBgTime", lastBgTs);
            }
            return json.toString();
        } catch (JSONException e) {
            XLog.e(LOG_TAG, "fail to parse exit details:%s", e);
        }
        // An empty string is returned when building throws, so pageEventDetails is never null.
        return "";
    }

    /**
     * 根据退出类型和退出特征映射为事件标签。
     *
     * @param exitInfo         退出信息
     * @param pageOutTag        页面退出类型标签
     * @param exitForeground   是否在前台退出
     * @return 事件类型标签
     */
    @NonNull
    private String resolvePageEventTag(@NonNull Metrics.b exitInfo, @NonNull String pageOutTag,
                                       boolean exitForeground) {
        // The raw reason is checked here rather than the out tag. resolvePageOutTag maps anr to
        // gexit, which would otherwise turn into fg_exit or bg_exit.
        if ("anr".equals(exitInfo.a)) {
            return "anr";
        }
        if ("gexit".equals(pageOutTag)) {
            return exitForeground ? "fg_exit" : "bg_exit";
        }
        if ("crash".equals(pageOutTag)) {
            return "crash";
        }
        return "";
    }

    /**
     * 将退出原因映射为页面退出类型。
     *
     * @param exitInfo 退出信息
     * @return 退出类型标签
     */
    @NonNull
    private String resolvePageOutTag(@NonNull Metrics.b exitInfo) {
        // With enableExtraExitReasons on, exit_self and user_stopped become user_kill, and
        // signaled and unknown become gexit. With it off, all four fall through to kill.
        boolean enableUnknown = FeedbackBlockManager.remoteConfig.enableExtraExitReasons;
        if ("user_requested".equals(exitInfo.a)
                || (enableUnknown && ("exit_self".equals(exitInfo.a)
                || "user_stopped".equals(exitInfo.a)))) {
            return "user_kill";
        }
        if ("reason_crash".equals(exitInfo.a)
                || "crash_native".equals(exitInfo.a)) {
            return "crash";
        }
        if ("low_memory".equals(exitInfo.a)
                || "anr".equals(exitInfo.a)
                || "initialization_failure".equals(exitInfo.a)
                || "excessive_resource_usage".equals(exitInfo.a)
                || "dependency_died".equals(exitInfo.a)
                || "other".equals(exitInfo.a)
                || (enableUnknown && ("signaled".equals(exitInfo.a)
                || "unknown".equals(exitInfo.a)))) {
            return "gexit";
        }
        // Any unlisted reason, including null, ends up as kill, and resolvePageEventTag turns kill
        // and user_kill into an empty event tag.
        return "kill";
    }

    /**
     * 获取退出时间戳（毫秒）。
     */
    private long getExitTs(@NonNull Metrics.b exitInfo) {
        return exitInfo.d;
    }

    /**
     * 计算从给定时间戳到本进程启动的间隔（秒），无法计算时返回 -1。
     *
     * @param eventTs   事件时间戳
     */
    private double elapsedSinceProcessStart(long eventTs) {
        double result = -1.0;
        // Process.getStartElapsedRealtime needs API 24, so older devices return -1, as do negative
        // timestamps.
        if (eventTs >= 0L && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            long uptime = SystemClock.elapsedRealtime();
            long processStart = android.os.Process.getStartElapsedRealtime();
            long now = System.currentTimeMillis();
            // Subtracting the process's running time from now gives the wall-clock start of this
            // process, and subtracting eventTs from that gives the gap. Example: now 1,000,000,
            // running 10,000 and eventTs 900,000 give 90,000 ms, returned as 90.0.
            long duration = now - Math.max(0L, uptime - processStart) - eventTs;
            // A zero or negative gap, such as an eventTs later than this process's start, also
            // leaves -1.
            if (duration > 0L) {
                result = duration / 1000.0;
            }
        }
        return result;
    }

    /**
     * 计算从进程退出（后台退出时取进入后台时间）到本次进程启动的间隔（秒）。
     *
     * @param exitInfo    退出信息
     * @param pageEventTag 事件标签
     * @param lastBgTs    上次进入后台时间戳
     */
    private double computeRestartDuration(@NonNull Metrics.b exitInfo, @NonNull String pageEventTag,
                                          long lastBgTs) {
        long ts = exitInfo.d;
        // Only bg_exit switches to lastBgTs, and only when it is non-negative. anr, crash, fg_exit
        // and empty tags measure from exitInfo.d.
        if ("bg_exit".equals(pageEventTag) && lastBgTs >= 0) {
            ts = lastBgTs;
        }
        return elapsedSinceProcessStart(ts);
    }
}
