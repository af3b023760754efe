/*
 * Process-wide logger singleton with three outputs: Logan for verbose and debug text, the codelog
 * reporter for errors with stack traces, and the metric monitor service for numeric metrics tagged
 * by a RaptorTagsProvider. Its static switches and provider are set once by initialize, which
 * KLLoggerInit calls; until then logging is enabled, debug is off and no provider is set. Both
 * text paths also echo the message through a LogPrinter, which prints to logcat only when debug
 * was on at the moment the singleton was created.
 */
package com.rentenia.android.logger;

import android.support.annotation.NonNull;

import com.dianping.monitor.impl.MetricMonitorService;
import com.dianping.monitor.impl.l;
import com.dianping.networklog.Logan;

import java.util.List;
import java.util.Map;

public final class KLLogger {
    /**
     * Volatile so the unlocked first check in initialize sees a completed write from another
     * thread; with double-checked locking, later calls return early and the first caller's
     * settings are kept.
     */
    private static volatile boolean initialized = false;
    private static boolean enabled = true;
    private static boolean debug = false;
    private static RaptorTagsProvider tagsProvider;
    /**
     * Reads debug when the singleton is created, so the printer's on/off state is fixed at that
     * moment and a later initialize does not change it.
     */
    private LogPrinter logger = new LogPrinter(debug);

    static void initialize(boolean enable, boolean debugMode, RaptorTagsProvider provider) {
        if (initialized) {
            return;
        }

        synchronized (KLLogger.class) {
            if (initialized) {
                return;
            }

            enabled = enable;
            debug = debugMode;
            tagsProvider = provider;
            initialized = true;
        }
    }

    public void logToLogan(int level, String[] tags, @NonNull String format, Object... obj) {
        if (!enabled) {
            return;
        }

        // A null format is replaced so that both the formatter and the printer always receive
        // text.
        if (format == null) {
            format = "NULL MESSAGE";
        }

        // With a null throwable this gives just the formatted message; for example, format "{0}
        // items" with argument 3 yields "3 items".
        String content = LogFormatter.formatWithStack(null, format, obj);

        // level and tags pass straight through; logVerbose and logDebug send 2 and 3 with null
        // tags.
        Logan.w(content, level, tags);
        this.logger.log(LogPrinter.Level.I, null, format, obj);
    }

    /**
     * 记录到codelog平台，tag中的英文逗号会被替换为中文逗号
     */
    public void logToCodelog(Throwable error, String tag, Class clazz, @NonNull String format, Object... obj) {
        if (!enabled) {
            return;
        }

        // Any exception while formatting or reporting is caught and only printed, so a reporting
        // failure is not thrown to the caller.
        try {
            if (format == null) {
                format = "NULL MESSAGE";
            }

            String content = LogFormatter.formatWithStack(error, format, obj);

            String codeLogTag = tag;
            // A null tag is passed on as null; for example, "net,timeout" becomes "net，timeout".
            if (tag != null) {
                if (tag.contains(",")) {
                    codeLogTag = tag.replace(",", "，");
                }
            }
            com.dianping.codelog.b.b(clazz, codeLogTag, content);

            this.logger.log(LogPrinter.Level.E, error, format, obj);
        } catch (Exception e) {
            this.logger.log(LogPrinter.Level.E, e, String.format("logToRaptor error,original message is %s", format), obj);
        }
    }

    public void logToCodelogFromThrowable(Throwable error, String tag, @NonNull String format, Object... obj) {
        // Uses the throwable's class as the reporting class, or Class.class when error is null, so
        // logToCodelog always gets a class.
        Class clazz = error == null ? Class.class : error.getClass();
        logToCodelog(error, tag, clazz, format, obj);
    }

    public void sendMetrics(Map<String, List<Float>> metricMap, Map<String, String> tagMap) {
        if (!enabled) {
            return;
        }

        // Nothing is sent for a null or empty metric map, so a report with only tags is not
        // possible.
        if (metricMap == null || metricMap.isEmpty()) {
            return;
        }

        int catAppId = 0;
        String uuid = "";

        // Without a provider, debug mode fails fast, while otherwise the report goes out with app
        // id 0, an empty uuid and no provider tags.
        if (tagsProvider != null) {
            catAppId = tagsProvider.getCatAppId();
            uuid = tagsProvider.uuid();
        } else if (debug) {
            throw new IllegalArgumentException("raptorTagsProvider can not be null");
        }

        // A new monitor object is built on each call, so values and tags never carry over between
        // reports; it reads KLLoggerInit.appContext, which stays null until init has run.
        l raptorHelper = new MetricMonitorService(
                catAppId, KLLoggerInit.appContext, uuid
        );

        for (String name : metricMap.keySet()) {
            raptorHelper.addValues(name, metricMap.get(name));
        }

        // Caller tags are added before provider tags, so a caller tag named, say, "userId" is
        // followed by the provider's value for the same name.
        if (tagMap != null && tagMap.size() > 0) {
            for (String tagName : tagMap.keySet()) {
                raptorHelper.addTags(tagName, tagMap.get(tagName));
            }
        }

        if (tagsProvider != null) {
            raptorHelper.addTags("userId", tagsProvider.userId());
            raptorHelper.addTags("cityId", tagsProvider.cityId());
            raptorHelper.addTags("appVersion", tagsProvider.getAppVersion());
            raptorHelper.addTags("appName", tagsProvider.appName());
            raptorHelper.addTags("system", tagsProvider.getOsVersion());
            raptorHelper.addTags("brand", tagsProvider.getBrand());
            raptorHelper.addTags("model", tagsProvider.getModel());
            raptorHelper.addTags("networkType", tagsProvider.getNetworkType());
            raptorHelper.addTags("pageUrl", tagsProvider.pageUrl());
        }
        raptorHelper.send();
    }

    // singleton
    private static class InstanceHolder {
        /**
         * Holder-class idiom: the JVM creates the instance lazily and thread-safely when
         * getInstance first touches InstanceHolder.
         */
        private static final KLLogger instance = new KLLogger();
    }

    private KLLogger() {
    }

    public static KLLogger getInstance() {
        return InstanceHolder.instance;
    }

    public void logVerbose(@NonNull String format, Object... obj) {
        this.logToLogan(2, null, format, obj);
    }

    public void logDebug(@NonNull String format, Object... obj) {
        this.logToLogan(3, null, format, obj);
    }

    public void logError(Throwable error, @NonNull String format, Object... obj) {
        // Errors always take the codelog path with a null tag.
        this.logToCodelogFromThrowable(error, null, format, obj);
    }

    static {
        com.meituan.android.paladin.b.c(-5996045500195024449L);
    }
}
