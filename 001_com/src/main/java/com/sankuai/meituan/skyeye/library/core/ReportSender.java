/*
 * Delivers records to the Sniffer client either at once or merged over a time window.
 * aggregateReport sends immediately unless the schedule_report rule allows batching; otherwise it
 * folds records sharing business, module, page and type into one entry whose weight counts them,
 * and a lazily started scheduler flushes the whole map every period. sendSmell always sends at
 * once with a count of one.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.annotation.SuppressLint;

import com.meituan.android.common.sniffer.Sniffer;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.skyeye.library.core.ReportDataParse.ReportData;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 单条上报实现  包含正常上报和smell上报方式
 */
class ReportSender {

    static {
        com.meituan.android.paladin.b.c(5411854556180726611L);
    }

    /**
     * Keyed by buildKey; locking on this map also serializes merging with the periodic flush.
     */
    private static final ConcurrentHashMap<String, ReportData> pendingReports = new ConcurrentHashMap();

    // 定时器线程池
    private static ScheduledExecutorService scheduler;

    /**
     * 直接进行normal上报
     */
    public static void sendNormal(ReportData reportData) {
        if (SkyeyeFacade.debug) {
            System.out.println(String.format("Bussiness-Monitor:Report-Pass:normal:[module:%s],[belongpage:%s],[type:%s],[data:%s],[weight:%d]",
                    reportData.module, reportData.pageName, reportData.type, reportData.reportJson, reportData.weight));
        }
        Sniffer.normal(reportData.business, reportData.module, reportData.pageName, reportData.type, reportData.reportJson, reportData.weight, null);
    }

    /**
     * 用于数据上报聚合, 并启动定时器
     */
    public static void aggregateReport(ReportData reportData) {
        if (reportData == null) return;
        // Before SDK init shouldReport returns true, so reports are batched; once rules are
        // loading but not yet parsed it returns false and each report is sent at once.
        boolean needReport = RuleManager.getInstance().shouldReport("schedule_report", null, false);
        if (!needReport) {
            sendNormal(reportData);
            return;
        }

        String key = buildKey(reportData);
        ConcurrentHashMap<String, ReportData> countsMap = pendingReports;
        synchronized (countsMap) {
            ReportData chantReportData = countsMap.get(key);
            // Example: three reports with the same key inside one period produce one send of the
            // first record with weight 3; the later records' JSON is discarded.
            if (chantReportData != null) {
                // increase counts
                chantReportData.setWeight(chantReportData.weight + 1);
                countsMap.put(key, chantReportData);

            } else {
                countsMap.put(key, reportData);
            }
        }
        // init the scheduler
        ensureScheduler();
    }

    /**
     * 上报异常日志
     */
    public static void sendSmell(ReportData reportData) {
        if (reportData == null) return;
        if (SkyeyeFacade.debug) {
            System.out.println(String.format("Bussiness-Monitor:Report-Pass:smell:[module:%s],[belongpage:%s],[type:%s],[data:%s]",
                    reportData.module, reportData.pageName, reportData.type, reportData.reportJson));
        }
        Sniffer.smell(reportData.business, reportData.module, reportData.pageName, reportData.type, reportData.describe, reportData.reportJson, 1L, null);
    }

    /**
     * Synchronized so concurrent first reports start only one scheduler; the period is read from
     * the rules once, here, so later rule changes do not alter it.
     */
    private static synchronized void ensureScheduler() {
        // 启动定时发送上报数据
        boolean canBuild = scheduler == null || scheduler.isShutdown();
        if (canBuild) {
            // 默认周期10s
            final int period = RuleManager.getInstance().getReportPeriod(10);

            scheduler = Jarvis.newScheduledThreadPool("skyeye_sniffer", 1);
            // The first flush comes after one full period, e.g. 10 s with the default, then every
            // period after that.
            scheduler.scheduleAtFixedRate(new Runnable() {
                @SuppressLint("DefaultLocale")
                @Override
                public void run() {
                    if (SkyeyeFacade.debug) {
                        System.out.println(String.format("Bussiness-Monitor: executorService scheduleAtFixedRate period=%d, countsMap=%d",
                                period, pendingReports.size()));
                    }
                    // This unlocked early exit skips taking the lock on idle ticks.
                    if (pendingReports.isEmpty()) return;
                    // Sending and clearing under the same lock that aggregateReport uses keeps a
                    // record added mid-flush from being cleared unsent.
                    synchronized (pendingReports) {
                        Iterator<Map.Entry<String, ReportData>> iterator = pendingReports.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, ReportData> next = iterator.next();
                            sendNormal(next.getValue());
                        }
                        pendingReports.clear();
                    }
                }
            }, period, period, TimeUnit.SECONDS);
        }
    }

    /**
     * 用于合并日志的key
     */
    private static String buildKey(ReportData reportData) {
        // A null page name appears as the text null in the key.
        String key = reportData.business + "_" + reportData.module + "_" + reportData.pageName + "_" + reportData.type;
        return key;
    }
}
