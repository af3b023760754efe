package com.meituan.android.common.babel;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.kitefly.BabelLogCollector;
import com.meituan.android.common.kitefly.KiteFly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Logging entry: each log goes to the babel reporter, at once or, while a report interval is set,
 * in one batch per interval (real-time and normal logs each with their own interval). Logs made
 * before init wait for it; a log whose text matches the sensitive pattern is dropped. Each log kept
 * is counted for its minute by the BabelLogCollector. Init also starts the kitefly pipeline and the
 * babel config that deploys it.
 */
public class Babel {
    /** A proxy the kitefly reports go through instead of the report server, e.g. http://host:port; none when empty. */
    public static volatile String PROXYHOST;
    private static final ScheduledExecutorService sTimer = Executors.newSingleThreadScheduledExecutor();
    private static final List<Log> sNrtPending = new ArrayList<>();
    private static final List<Log> sRtPending = new ArrayList<>();
    private static volatile BabelReporter sReporter;
    private static volatile BabelConfig sConfig;
    private static volatile Pattern sSensitivePattern;
    private static long sNrtInterval;
    private static long sRtInterval;

    public static void init(Context context) {
        init(context, sConfig);
    }

    public static synchronized void init(Context context, final BabelConfig config) {
        if (context == null || sReporter != null) {
            return;
        }
        sConfig = config;
        sReporter = new BabelReporter.Builder(context).envTracker(new EnvTracker() {
            @Override
            public String obtainToken() {
                return config == null ? "" : config.getToken();
            }

            @Override
            public String obtainDeviceId() {
                return config == null ? "" : config.getUuid();
            }

            @Override
            public String obtainChannel() {
                return config == null ? "" : config.getChannel();
            }
        }).build();
        KiteFly.init(context);
        new BabelDeploer(context);
        flush(sNrtPending);
        flush(sRtPending);
    }

    public static void log(com.meituan.android.common.kitefly.Log log) {
        add(log, sNrtPending, sNrtInterval);
    }

    public static void logRT(com.meituan.android.common.kitefly.Log log) {
        add(log, sRtPending, sRtInterval);
    }

    public static void log(String tag, String value, Map<String, ?> optional) {
        log(new com.meituan.android.common.kitefly.Log.Builder(value).tag(tag)
                .optional(optional == null ? null : new HashMap<String, Object>(optional)).build());
    }

    public static void setSensitiveCheckPattern(Pattern pattern) {
        sSensitivePattern = pattern;
    }

    public static synchronized void setNrtLogReportIntervalNew(long intervalMs) {
        sNrtInterval = intervalMs;
    }

    public static synchronized void setRtLogReportIntervalNew(long intervalMs) {
        sRtInterval = intervalMs;
    }

    public static synchronized void resetNrtLogReportIntervalNew() {
        sNrtInterval = 0;
        flush(sNrtPending);
    }

    public static synchronized void resetRtLogReportIntervalNew() {
        sRtInterval = 0;
        flush(sRtPending);
    }

    private static synchronized void add(com.meituan.android.common.kitefly.Log log, final List<Log> pending, long interval) {
        if (log == null) {
            return;
        }
        Pattern sensitive = sSensitivePattern;
        if (sensitive != null && log.value != null && sensitive.matcher(log.value).find()) {
            return;
        }
        BabelLogCollector.getInstance().onLog();
        Map<String, Object> optional = log.optional == null ? new HashMap<String, Object>() : new HashMap<>(log.optional);
        if (log.numValue != null) {
            optional.put("value", log.numValue);
        }
        if (log.details != null) {
            optional.put("details", log.details);
        }
        pending.add(new Log.Builder().type(log.tag).log(log.value).optional(optional)
                .ts(log.ts > 0 ? log.ts : System.currentTimeMillis()).build());
        if (interval <= 0) {
            flush(pending);
        } else if (pending.size() == 1) {
            // the first log of a batch starts its interval
            sTimer.schedule(new Runnable() {
                @Override
                public void run() {
                    flush(pending);
                }
            }, interval, TimeUnit.MILLISECONDS);
        }
    }

    private static synchronized void flush(List<Log> pending) {
        if (sReporter == null || pending.isEmpty()) {
            return;
        }
        List<Log> batch = new ArrayList<>(pending);
        pending.clear();
        sReporter.report(batch);
    }
}
