package com.meituan.android.cipstorage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The storage SDK's settings: the defaults a new CipsEnvironment starts from, and the environment
 * and app context that CipsEnvironment.init sets.
 */
final class AppConfig {
    static volatile boolean defaultEnabled = true;
    /** Null: CipsEnvironment.init uses a DefaultTaskExecutor. */
    static volatile TaskExecutor defaultTaskExecutor;
    /** Null: CipsEnvironment.init uses a CipsReporter. */
    static volatile Reporter defaultReporter;

    static volatile Context appContext;
    static volatile CipsEnvironment environment;
    /** The environment's cleaning settings, set with it. */
    static volatile CleanPolicy cleanPolicy;

    private AppConfig() {
    }

    static void init(Context context, CipsEnvironment env) {
        appContext = context.getApplicationContext();
        environment = env;
        cleanPolicy = env.configProvider;
    }

    /** Hands a clean result to the environment's reporter, once the SDK is set up. */
    static void report(String tag, long value, Map<String, ?> detail) {
        Reporter reporter = environment == null ? null : environment.reporter;
        if (reporter != null) {
            reporter.report(tag, "", value, new HashMap<String, Object>(detail));
        }
    }

    /** The same with the report's channel and details, for the reports that carry them. */
    static void report(String tag, String subType, long value, Map<String, Object> tags, boolean generalChannel,
                       String reportChannel, String details) {
        Reporter reporter = environment == null ? null : environment.reporter;
        if (reporter != null) {
            reporter.reportDetailed(tag, subType, value, tags, generalChannel, reportChannel, details);
        }
    }
}
