/*
 * Flattens one ReportEntity and its StatisticsConfig into a map of named fields. It logs the map
 * as JSON, then sends it both as a system-check event on the statistics channel and as metric
 * tags. Each of the four stages (launch, config, bundle, boot) adds a total, a success count, a
 * rate and an optional duration.
 */
package com.meituan.android.sakbus.statistics.report;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.monitor.impl.MetricMonitorService;
import com.dianping.networklog.Logan;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;
import com.meituan.android.sakbus.statistics.utils.GsonProvider;
import com.meituan.android.sakbus.statistics.utils.StatisticsConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BusReporter implements IReporter {

    static {
        b.c(6831574732161843049L);
    }

    /**
     * Looked up once when the class loads and shared by every report.
     */
    public static final Channel channel = Statistics.getChannel("pay");

    @Override
    public boolean report(Context context, ReportEntity entity, StatisticsConfig config) {
        // This is a HashMap, so key order in the logged JSON and in the tags is not fixed.
        Map<String, Object> params = new HashMap<>();

        params.put("service_id", entity.serviceId);
        params.put("is_debug", config.isDebug());
        params.put("bus_version", "2.1.4");
        params.put("record_time", entity.recordTime);

        // TextUtils.isEmpty treats null and "" alike, so an unset string adds no key rather than a
        // null value.
        if (!TextUtils.isEmpty(entity.serverArgs))
            params.put("bus_launch_server_args", entity.serverArgs);
        if (!TextUtils.isEmpty(entity.bizArgs))
            params.put("bus_launch_biz_args", entity.bizArgs);
        if (!TextUtils.isEmpty(entity.sourceType))
            params.put("bus_launch_source_type", entity.sourceType);
        if (!TextUtils.isEmpty(entity.sourcePackage))
            params.put("bus_launch_source_package", entity.sourcePackage);
        if (!TextUtils.isEmpty(entity.sourceVersion))
            params.put("bus_launch_source_version", entity.sourceVersion);
        if (!TextUtils.isEmpty(entity.serviceName))
            params.put("service_name", entity.serviceName);
        if (!TextUtils.isEmpty(entity.serviceVersion))
            params.put("service_version", entity.serviceVersion);
        if (!TextUtils.isEmpty(entity.serviceType))
            params.put("service_type", entity.serviceType);
        if (!TextUtils.isEmpty(entity.bundleName))
            params.put("bundle_name", entity.bundleName);
        if (!TextUtils.isEmpty(entity.bundleVersion))
            params.put("bundle_version", entity.bundleVersion);
        if (!TextUtils.isEmpty(entity.pageType))
            params.put("bundle_page_type", entity.pageType);


        // 业务状态
        params.put("bus_launch_total", entity.totalLaunch);
        params.put("bus_launch_success", entity.launchSuccess);
        // The zero check avoids dividing by zero. Both branches become double, so the rate is 0.0
        // when nothing was counted; for example, 3 successes of 4 gives 0.75.
        params.put("bus_launch_success_rate", entity.totalLaunch == 0 ? 0 : (double) entity.launchSuccess / entity.totalLaunch);
        // A duration of -1 means it was not measured, so the tti key is left out; the other three
        // stages follow the same rule.
        if (entity.launchDuration != -1) {
            params.put("bus_launch_tti", entity.launchDuration);
        }

        if (!TextUtils.isEmpty(entity.launchErrorMsg)) {
            params.put("launch_error_msg", entity.launchErrorMsg);
            // The message goes into the map and is also written to the log under the sakbus tag.
            logError(entity.launchErrorMsg);
        }

        // 配置状态
        params.put("bus_launch_config_total", entity.totalConfig);
        params.put("bus_launch_config_success", entity.configSuccess);
        params.put("bus_launch_config_success_rate", entity.totalConfig == 0 ? 0 : (double) entity.configSuccess / entity.totalConfig);
        if (entity.configDuration != -1) {
            params.put("bus_launch_config_tti", entity.configDuration);
        }

        // bundle加载状态
        params.put("bus_launch_bundle_total", entity.totalBundle);
        params.put("bus_launch_bundle_success", entity.bundleSuccess);
        params.put("bus_launch_bundle_success_rate", entity.totalBundle == 0 ? 0 : (double) entity.bundleSuccess / entity.totalBundle);
        if (entity.bundleDuration != -1) {
            params.put("bus_launch_bundle_tti", entity.bundleDuration);
        }

        // 服务启动状态
        params.put("bus_launch_boot_total", entity.totalBoot);
        params.put("bus_launch_boot_success", entity.bootSuccess);
        params.put("bus_launch_boot_success_rate", entity.totalBoot == 0 ? 0 : (double) entity.bootSuccess / entity.totalBoot);
        if (entity.bootDuration != -1) {
            params.put("bus_launch_boot_tti", entity.bootDuration);
        }

        LogDispatcher.log("report:" + GsonProvider.getGson().toJson(params));

        writeStatistics(context, params);
        sendMetrics(context, config.getAppId(), params);

        // Returns true whatever the sends do.
        return true;
    }

    private void sendMetrics(Context context, int appId, Map<String, Object> params) {
        // A new monitor is built on every report, bound to the app id from the config.
        MetricMonitorService metricMonitorService = new MetricMonitorService(appId, context);

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The two argument strings are left out of the tags. Every other entry, numbers
            // included, becomes a tag through String.valueOf, so a rate is sent as text such as
            // "0.75".
            if ("bus_launch_biz_args".equals(entry.getKey()) || "bus_launch_server_args".equals(entry.getKey()))
                continue;
            metricMonitorService.addTags(entry.getKey(), String.valueOf(entry.getValue()));
        }

        // A single value of 1 is attached, so each report counts as one occurrence.
        metricMonitorService.addValues("b_pay_bus_launch_sc", Collections.singletonList(1f));

        metricMonitorService.send();
    }

    private void logError(String error) {
        Logan.w(error, 3, new String[]{"sakbus"});
    }

    private void writeStatistics(Context context, Map<String, Object> params) {
        String pageInfoKey = AppUtil.generatePageInfoKey(context);
        // Uses the same event name as the metric in sendMetrics.
        channel.writeSystemCheck(pageInfoKey, "b_pay_bus_launch_sc", params, "pay_bus");
    }
}
