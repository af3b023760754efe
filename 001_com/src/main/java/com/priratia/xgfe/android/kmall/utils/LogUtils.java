/*
 * Static logging facade in which every entry forwards to one LogUtils2 call, picked by level. The
 * info-style names go to logInfo, debug and d go to logDebug, and the error names go to logError.
 * Overloads that take a Throwable go to logErrorWithThrowable. Warnings go through LogUtils2's
 * composite logger at level W, and trace goes through its kmall logger at level V. The getLogger
 * family returns the logger of the same-named class in the common utils package.
 */
package com.priratia.xgfe.android.kmall.utils;

import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.logger.Logger2;

import java.util.Map;

/**
 * The pages' short log calls; each writes through {@link LogUtils2}, so one entry reaches the
 * same loggers (logcat "KMall" and CodeLog) whichever name the page uses. AppLogger, LogUtil and
 * LogHelper are the same calls under the names other pages import.
 */
public class LogUtils {

    /**
     * Protected rather than private, so that LogHelper and LogUtil can extend the class and expose
     * the same static calls under their own names.
     */
    protected LogUtils() {
    }

    public static Logger getLogger() {
        // Written fully qualified because that class shares this class's simple name. getInstance,
        // get and logger all return this same value.
        return com.priratia.xgfe.android.kmall.common.utils.LogUtils.getLogger();
    }

    public static Logger getInstance() {
        return getLogger();
    }

    public static Logger get() {
        return getLogger();
    }

    public static Logger logger() {
        return getLogger();
    }

    /**
     * The format and args pass on untouched, so placeholders such as {0} are filled by LogUtils2,
     * not here.
     */
    public static void log(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void info(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void logInfo(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void logFormat(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void logFormatted(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void debug(String format, Object... args) {
        LogUtils2.logDebug(format, args);
    }

    public static void d(String format, Object... args) {
        LogUtils2.logDebug(format, args);
    }

    public static void warn(String format, Object... args) {
        // Warnings skip the level shortcuts and call the composite logger directly with level W.
        // The overload below passes the throwable through in the same way.
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.W, format, args);
    }

    public static void warn(Throwable error, String format, Object... args) {
        LogUtils2.getCompositeLogger().logWithThrowable(Logger2.LogLevel.W, error, format, args);
    }

    public static void error(String format, Object... args) {
        LogUtils2.logError(format, args);
    }

    public static void logError(String format, Object... args) {
        LogUtils2.logError(format, args);
    }

    public static void e(String format, Object... args) {
        LogUtils2.logError(format, args);
    }

    /**
     * Java picks these overloads only when the Throwable comes first. A throwable placed after the
     * format becomes a plain format argument of the (String, Object...) versions instead.
     */
    public static void exception(Throwable error, String format, Object... args) {
        LogUtils2.logErrorWithThrowable(error, format, args);
    }

    public static void logException(Throwable error, String format, Object... args) {
        LogUtils2.logErrorWithThrowable(error, format, args);
    }

    public static void logThrowable(Throwable error, String format, Object... args) {
        LogUtils2.logErrorWithThrowable(error, format, args);
    }

    /**
     * A named event with its tags, counted as one custom metric.
     */
    public static void event(String name, Map<String, String> tags) {
        // The name and tags go to reportCustomMetrics as given, and nothing is written to the text
        // log.
        LogUtils2.reportCustomMetrics(name, tags);
    }

    public static void i(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void logMessage(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void logFlow(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void logEvent(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void print(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void record(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void logf(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void printFormat(String format, Object... args) {
        LogUtils2.logInfo(format, args);
    }

    public static void w(String format, Object... args) {
        // Routes through warn, so it reaches the same composite logger at level W.
        warn(format, args);
    }

    /**
     * Verbose flow marks, to logcat only, like debug entries.
     */
    public static void trace(String format, Object... args) {
        // Uses the kmall logger rather than the composite one, at level V.
        LogUtils2.getKmallLogger().log(Logger2.LogLevel.V, format, args);
    }

    public static void v(String format, Object... args) {
        trace(format, args);
    }

    public static void error(Throwable error, String format, Object... args) {
        LogUtils2.logErrorWithThrowable(error, format, args);
    }

    public static void e(Throwable error, String format, Object... args) {
        LogUtils2.logErrorWithThrowable(error, format, args);
    }

    public static void errorWithCause(Throwable error, String format, Object... args) {
        LogUtils2.logErrorWithThrowable(error, format, args);
    }

    public static void reportError(String format, Object... args) {
        LogUtils2.logError(format, args);
    }

    /**
     * Uploads the log of the last recentDays days (1 to 7) for the given scene.
     */
    public static void upload(int recentDays, String scene) {
        // No range check happens here; recentDays and scene go to forceUploadLogToLogan as given.
        LogUtils2.forceUploadLogToLogan(recentDays, scene);
    }
}
