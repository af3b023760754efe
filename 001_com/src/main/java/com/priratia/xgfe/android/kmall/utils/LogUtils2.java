/*
 * Sends the app's logs through a composite of a logcat logger and a code logger, and also offers a
 * forced upload of recent log days to Logan and custom metric reports. The error helpers first
 * call disableCodeLogIfDebug, which only acts when EnvUtils reports a debug environment. Debug
 * level skips the composite, and logWithTag writes straight to android Log.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.util.Log;

import com.annimon.stream.Stream;
import com.dianping.logreportswitcher.utils.d;
import com.dianping.monitor.impl.MetricMonitorService;
import com.dianping.networklog.Logan;
import com.dianping.networklog.c;
import com.meituan.android.talmetia.Registry;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.time.SntpClock;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.common.logger.impl.LogcatLogger;
import com.priratia.xgfe.android.common.logger.impl.CompositeLogger;
import com.priratia.xgfe.android.component.codelog.CodeLogger;
import com.priratia.xgfe.android.kmall.Defaults;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志工具类，日志同时输出到 kmallLogger 和 CodeLog
 */
public final class LogUtils2 {

    /**
     * Logcat output under the tag "KMall", using the default logger flag.
     */
    public static final LogcatLogger kmallLogger = new LogcatLogger("KMall", Defaults.defaultLoggerFlag);

    public static final CodeLogger codeLogger = new CodeLogger(true);

    /**
     * The static block fills this logger once at class load, so every call through
     * getCompositeLogger reaches both loggers.
     */
    public static final CompositeLogger compositeLogger = new CompositeLogger(true);

    static {
        compositeLogger.addLogger(kmallLogger);
        compositeLogger.addLogger(codeLogger);
    }

    private static void disableCodeLogIfDebug() {
        if (EnvUtils.isDebugEnv()) {
            // Passes the "codelog" key with false to d.h().o.
            d.h().o("codelog", Boolean.FALSE);
        }
    }

    /**
     * 主动上传最近几天的日志到Logan
     *
     * @param recentDays 表示上传最近几天的日志，1 - 7 天内
     * @param scene      上传场景，排查问题时方便定位问题
     */
    public static void forceUploadLogToLogan(@IntRange(from = 1, to = 7) int recentDays, String scene) {
        try {
            logInfo("forceUploadLogToLogan(), userId: {0}, scene: {1}", UserManager.getInstance().getUserId(), scene);
            // Clamps at runtime, because the annotation only informs lint; for example 0 becomes 1
            // and 10 becomes 7.
            final int recentDaysInner = Math.min(7, Math.max(1, recentDays));
            String[] dates = new String[recentDaysInner];
            // Today's date is taken from SntpClock rather than the device clock.
            Date todayDate = new Date(SntpClock.currentTimeMillis());
            for (int i = 0; i < recentDaysInner; i++) {
                // dates[0] is today and dates[i] is i days before it; with 3 days that is today,
                // yesterday and the day before.
                dates[i] = TimeUtils.getDateAfterDays(todayDate, -i);
            }
            // The config gets the result of g.f for the application, the user id and the union id
            // before the dates are handed to Logan.
            c config = new c();
            String unionId = KmallApplication.getInstance().getUnionId();
            config.c(com.dianping.base.push.pushservice.g.f(KmallApplication.getInstance()));
            config.e(UserManager.getInstance().getUserId());
            config.d(unionId);
            Logan.s(dates, unionId, config, "default");
            logError("forceUploadLogToLogan(), recentDays: {0}, scene: {1}", recentDaysInner, scene);
        } catch (Throwable throwable) {
            logError("forceUploadLogToLogan() error, {0}", throwable);
        }
    }

    /**
     * 接口数据错误的的日志输出
     * 业务错误和客户端的Error日志级别一致
     */
    public static void logApiDataError(String format, Object... args) {
        disableCodeLogIfDebug();
        final String errorPrefix = "接口数据错误 ";
        // A null format is treated as empty, leaving only the prefix as the message.
        final String newFormat = errorPrefix + (format == null ? "" : format);
        getCompositeLogger().log(Logger2.LogLevel.E, newFormat, args);
    }

    public static void logError(String format, Object... args) {
        disableCodeLogIfDebug();
        getCompositeLogger().log(Logger2.LogLevel.E, format, args);
    }

    public static void logErrorWithThrowable(Throwable error, String message, Object... args) {
        disableCodeLogIfDebug();
        getCompositeLogger().logWithThrowable(Logger2.LogLevel.E, error, message, args);
    }

    /**
     * 带tag的log输出
     */
    public static void logWithTag(String tag, @IntRange(from = Log.VERBOSE, to = Log.ERROR) int priority, String msg) {
        // An empty or null tag drops the message without writing anything.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, msg);
                break;
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            case Log.WARN:
                Log.w(tag, msg);
                break;
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            // Any priority outside VERBOSE to ERROR falls back to debug.
            default:
                Log.d(tag, msg);
                break;
        }
    }

    public static void reportCustomMetrics(String metricName, Map<String, String> tags) {
        if (TextUtils.isEmpty(metricName)) {
            return;
        }
        boolean isDebugEnv = EnvUtils.isDebugEnv();

        try {
            // Passes the debug flag to c.j before the monitor is built.
            com.dianping.monitor.impl.c.j(isDebugEnv);
            // A new monitor is built for every report.
            final MetricMonitorService monitor = new MetricMonitorService(110,
                    KmallApplication.getInstance(),
                    KmallApplication.getInstance().getUnionId());
            // Caller tags whose key is empty are skipped, and the fixed env, userId, cityName and
            // uuid tags are added after them.
            Stream.of(tags).filter(ObjectUtils::isNotNull)
                    .filterNot(entry -> isEmptyMetricKey(entry))
                    .forEach(entry -> addMetricTag(monitor, entry));
            monitor.addTags("env", isDebugEnv ? "debug" : "prod"); // 添加 debug 环境的过滤 tag
            monitor.addTags("userId", UserManager.getInstance().getUserId());
            monitor.addTags("cityName", UserManager.getInstance().getCityName());
            monitor.addTags("uuid", Registry.instance.getEntry("device").get("uuid", ""));
            // Each report adds a single value of 1 under the metric name, so the metric counts how
            // often it is reported.
            monitor.addValues(metricName, Collections.singletonList(1f));
            monitor.send();
        } catch (Throwable throwable) {
            // Failures, including a non-String key or value cast in the helpers below, are logged
            // instead of thrown.
            logError("reportCustomMetrics error, {0}", throwable);
        }
    }

    public static void logAction(String format, Object... args) {
        // ACT level records actions through both loggers.
        getCompositeLogger().log(Logger2.LogLevel.ACT, format, args);
    }

    /**
     * 用户日志，logLevel=I
     */
    public static void logInfo(String format, Object... args) {
        getCompositeLogger().log(Logger2.LogLevel.I, format, args);
    }

    public static void logInfoWithThrowable(Throwable error, String message, Object... args) {
        getCompositeLogger().logWithThrowable(Logger2.LogLevel.I, error, message, args);
    }

    /**
     * 调试日志，logLevel=D，只输出到 kmallLogger
     */
    public static void logDebug(String format, Object... args) {
        getKmallLogger().log(Logger2.LogLevel.D, format, args);
    }

    public static LogcatLogger getKmallLogger() {
        return kmallLogger;
    }

    public static Logger2 getCompositeLogger() {
        return compositeLogger;
    }

    private static boolean isEmptyMetricKey(Map.Entry entry) {
        // The cast assumes String keys; other key types throw ClassCastException inside the try in
        // reportCustomMetrics.
        return TextUtils.isEmpty((CharSequence) entry.getKey());
    }

    private static void addMetricTag(MetricMonitorService monitor, Map.Entry entry) {
        monitor.addTags((String) entry.getKey(), (String) entry.getValue());
    }

    /**
     * A plain message at level I, as the pages write their flow marks.
     */
    public static void log(String message) {
        // The message is used as the format with no arguments.
        logInfo(message);
    }

    /** Counts a downgrade of the mini program home (type says which) as the custom metric "MMPHomeDowngrade". */
    public static void markDowngrade(int type) {
        logError("MMP home downgrade, type {0}", type);
        Map<String, String> tags = new HashMap<>();
        // The type is sent as its decimal string, so 2 becomes "2".
        tags.put("type", String.valueOf(type));
        reportCustomMetrics("MMPHomeDowngrade", tags);
    }
}
