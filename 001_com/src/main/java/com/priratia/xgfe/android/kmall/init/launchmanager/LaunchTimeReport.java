/*
 * Hooks launch-metric reporting to mark which T2End variant applies and to drive LaunchScheduler.
 * Before a T2End report is sent, the first-screen extras decide between a snapshot and a
 * no-snapshot event. After a report, T2End schedules the launch batch one second later on the main
 * handler, and T3End schedules it at once. disable goes through finishLaunch, the only path here
 * that also cancels the launch timeout. registerMetricsListener must run before those events are
 * reported for any of this to happen.
 */
package com.priratia.xgfe.android.kmall.init.launchmanager;

import com.rentenia.android.extendapi.klmetrics.ReportMetricsDispatcher;
import com.rentenia.android.extendapi.klmetrics.ReportMetricsListener;
import com.meituan.android.paladin.b;
import com.meituan.msc.modules.page.render.webview.RenderCacheType;
import com.meituan.msi.api.extension.kl.report.KlReportMetricsParam;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.launch.statistics.LaunchMetrics;

import java.util.Map;

/**
 * 对MSC包首页首屏渲染的性能指标进行监控上报
 */
public class LaunchTimeReport {

    static {
        b.c(-2982420767053522223L);
    }

    /**
     * 根据首屏是否使用渲染缓存模板上报 T2End 事件
     */
    private static void reportT2End() {
        try {
            // When the extras are null, no T2End variant is marked at all.
            Map<String, Object> extras = UpdateCheckState.getInstance().getExtras();
            if (extras != null) {
                RenderCacheType cacheType = null;
                if (extras.containsKey("renderCacheType")) {
                    // A value of another type throws ClassCastException, which is caught below, so
                    // again nothing is marked.
                    cacheType = (RenderCacheType) extras.get("renderCacheType");
                }
                // A missing key or any other cache type falls into the no-snapshot branch; the
                // name is compared ignoring case.
                if (cacheType != null && "renderCacheTemplate".equalsIgnoreCase(cacheType.name())) {
                    LaunchMetrics.markEvent("T2End_has_snapshot");
                } else {
                    LaunchMetrics.markEvent("T2End_no_snapshot");
                }
            }
        } catch (Exception e) {
            LogUtils2.logError("LaunchTimeReportFunction reportEventAfterT2 error：{0}", e);
        }
    }

    /**
     * 上报事件
     */
    public static void reportAfterT2() {
        reportT2End();
    }

    /**
     * 监听 KLMetrics 上报事件：T2End 后延迟调度启动任务，T3End 时调度启动任务，disable 时直接结束启动流程
     */
    public static void registerMetricsListener() {
        // beforeReport() only reports T2End statistics; afterReport() drives LaunchScheduler.
        ReportMetricsDispatcher.getInstance().addListener(new ReportMetricsListener() {
            @Override
            public void beforeReport(final KlReportMetricsParam klReportMetricsParam) {
                final String event = klReportMetricsParam.event;
                if ("T2End".equals(event)) {
                    reportAfterT2();
                }
            }

            @Override
            public void afterReport(final KlReportMetricsParam klReportMetricsParam) {
                final String event = klReportMetricsParam.event;
                if ("T2End".equals(event)) {
                    // 延迟 1 秒再调度
                    LaunchScheduler.mainHandler.postDelayed(()-> scheduleLaunch(), 1000);
                } else if ("T3End".equals(event)) {
                    LaunchScheduler.runOnMainThread();
                } else if ("disable".equals(event)) {
                    LaunchScheduler.finishLaunch();
                }
            }

            private void scheduleLaunch() {
                LaunchScheduler.runOnMainThread();
            }
        });
    }
}
