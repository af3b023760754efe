package com.meituan.android.common.kitefly;

import android.content.Context;

/**
 * The entry of the log pipeline. logRT hands a log to the real-time processor on the pipeline's
 * worker (sent at once, or merged per second while the config asks for merging); log keeps it in
 * memory, writes the kept logs to the database every LogProcessor.REQUEST_THRESHOLD logs, and the
 * database is sent when the app goes to the background and when the pipeline starts.
 */
public class KiteFly {
    public static volatile boolean isDebug;
    /** Sends the reports to the mock host instead of the report server. */
    public static volatile boolean isMock;
    /** Set once the statistics have started. */
    public static volatile boolean isLaunched;
    private static volatile LogProcessor sProcessor;
    private static volatile PickupCacher sPickupCacher;

    public static synchronized void init(Context context) {
        if (context == null || sProcessor != null) {
            return;
        }
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        LogProcessor processor = new LogReportProcessor(app, new LogCacher(app), new LogUploader(app, null));
        processor.registerApplicationCallback(app);
        sPickupCacher = new PickupCacher(app, processor);
        sProcessor = processor;
        LogStatusCacher.init(app);
    }

    public static void logRT(final Log log) {
        final LogProcessor processor = sProcessor;
        if (processor == null || log == null) {
            return;
        }
        LogStatusCacher.incrementApiCount(0, 1, log.tag);
        LogProcessor.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                processor.process(log);
            }
        });
    }

    public static void log(Log log) {
        LogProcessor processor = sProcessor;
        if (processor == null || log == null) {
            return;
        }
        log.status = 1;
        LogStatusCacher.incrementApiCount(1, 1, log.tag);
        synchronized (LogProcessor.arrayLock) {
            // under the lock of the database write, which clears the array after inserting it
            LogProcessor.logArray.add(log);
        }
        if (LogProcessor.logArray.size() >= LogProcessor.REQUEST_THRESHOLD) {
            processor.insertExistLog();
        }
    }

    /** Takes the kitefly part of the babel config: the settings and the report threshold and gap. */
    public static void deploy(String config) {
        TypeConfig.deploy(config);
        PickupCacher pickupCacher = sPickupCacher;
        if (pickupCacher != null) {
            pickupCacher.deploy(config);
        }
    }
}
