/*
 * Reports payment-bus lifecycle events, each as a system-check record on the "pay" channel and as
 * a metric sent through MetricMonitorService. reportRequest stores the request's ServiceInfo2
 * under its requestId, and the other report methods look it up by that id, so their events carry
 * the same service fields. reportRequestEnd also fills in the bundle name and version on the
 * stored entry. Each event starts from buildCommonParams, adds its own fields, then goes to
 * writeRecord and then sendMetric. An event reported before reportRequest, or for an unknown id,
 * carries only the common fields.
 */
package com.meituan.android.sakbus.statistics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.monitor.impl.MetricMonitorService;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.sakbus.protocol.constants.ProtocolInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayBusStatistics {

    public static final Channel channel = Statistics.getChannel("pay");

    /**
     * Keyed by requestId. ConcurrentHashMap allows reads and writes from several threads at once
     * and rejects null keys and values.
     */
    public static final Map<String, ServiceInfo2> services = new ConcurrentHashMap<>();

    /**
     * Counts one boot event for a request. An empty or null requestId reports nothing, and an
     * unknown id still reports the common fields alone.
     */
    public static void reportBoot(final Context context, final String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        ServiceInfo2 serviceInfo = services.get(requestId);
        Map<String, Object> valLab = new HashMap<>(buildCommonParams(serviceInfo));
        writeRecord(context, "b_pay_bus_boot_sc", valLab);
        sendMetric(context, "b_pay_bus_boot_sc", valLab, 1);
    }

    /**
     * The metric value is the duration itself rather than 1, and status is "success" or "fail".
     * The message is added only when it is non-empty.
     */
    public static void reportBootEnd(
            final Context context,
            final String requestId,
            long duration,
            boolean success,
            String message) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        ServiceInfo2 serviceInfo = services.get(requestId);
        Map<String, Object> valLab = new HashMap<>(buildCommonParams(serviceInfo));
        valLab.put("value", duration);
        if (success) {
            valLab.put("status", "success");
        } else {
            valLab.put("status", "fail");
        }
        if (!TextUtils.isEmpty(message)) {
            valLab.put("message", message);
        }
        writeRecord(context, "b_pay_bus_boot_end_sc", valLab);
        sendMetric(context, "b_pay_bus_boot_end_sc", valLab, duration);
    }

    /**
     * Same shape as reportBootEnd, but it counts 1 instead of carrying a duration.
     */
    public static void reportClose(
            final Context context, final String requestId, boolean success, String message) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        ServiceInfo2 serviceInfo = services.get(requestId);
        Map<String, Object> valLab = new HashMap<>(buildCommonParams(serviceInfo));
        if (success) {
            valLab.put("status", "success");
        } else {
            valLab.put("status", "fail");
        }
        if (!TextUtils.isEmpty(message)) {
            valLab.put("message", message);
        }
        writeRecord(context, "b_pay_bus_close_sc", valLab);
        sendMetric(context, "b_pay_bus_close_sc", valLab, 1);
    }

    /**
     * Unlike the other reports, an empty requestId does not stop this one; only a null
     * protocolInfo does. With no id the error is sent without service fields, and stage, code and
     * message come from protocolInfo.
     */
    public static void reportError(
            final Context context, final String requestId, final ProtocolInfo protocolInfo) {
        if (protocolInfo == null) {
            return;
        }
        ServiceInfo2 serviceInfo = null;
        if (!TextUtils.isEmpty(requestId)) {
            serviceInfo = services.get(requestId);
        }
        Map<String, Object> valLab = new HashMap<>(buildCommonParams(serviceInfo));
        valLab.put("stage", protocolInfo.getName());
        valLab.put("code", protocolInfo.getCode());
        valLab.put("message", protocolInfo.getMessage());

        writeRecord(context, "b_pay_bus_error_sc", valLab);
        sendMetric(context, "b_pay_bus_error_sc", valLab, 1);
    }

    /**
     * Must run first for a request, since it is the only method here that stores a ServiceInfo2.
     * The launch arguments go into the record, but sendMetric leaves them out of the tags.
     */
    public static void reportRequest(
            final Context context,
            final String requestId,
            final String serverArgs,
            final String bizArgs,
            final String sourceType,
            final String sourceVersion,
            final String sourcePackage,
            ServiceInfo2 serviceInfo) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        // ConcurrentHashMap.put throws NullPointerException on a null value, so serviceInfo must
        // not be null here. A repeated requestId replaces the earlier entry.
        services.put(requestId, serviceInfo);
        Map<String, Object> valLab = new HashMap<>(buildCommonParams(serviceInfo));
        valLab.put("bus_launch_server_args", serverArgs);
        valLab.put("bus_launch_biz_args", bizArgs);
        valLab.put("bus_launch_source_type", sourceType);
        valLab.put("bus_launch_source_version", sourceVersion);
        valLab.put("bus_launch_source_package", sourcePackage);

        writeRecord(context, "b_pay_bus_request_sc", valLab);
        sendMetric(context, "b_pay_bus_request_sc", valLab, 1);
    }

    /**
     * Example: totalDur 320, success false and an empty message give value 320, status "fail", no
     * message key, and a metric value of 320.0.
     */
    public static void reportRequestEnd(
            final Context context,
            final String requestId,
            final String bundleName,
            final String bundleVersion,
            final long configTime,
            final long bundleTime,
            final long totalDur,
            final boolean success,
            final String message) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        ServiceInfo2 serviceInfo = services.get(requestId);
        // An empty bundle name or version leaves the stored value as it was, so a later call
        // cannot blank it. The put stores the same object again.
        if (serviceInfo != null) {
            if (!TextUtils.isEmpty(bundleName)) {
                serviceInfo.bundleName = bundleName;
            }
            if (!TextUtils.isEmpty(bundleVersion)) {
                serviceInfo.bundleVersion = bundleVersion;
            }
            services.put(requestId, serviceInfo);
        }

        // Built after the update, so this event already carries the new bundle fields.
        Map<String, Object> valLab = new HashMap<>(buildCommonParams(serviceInfo));
        valLab.put("config_time", configTime);
        valLab.put("bundle_time", bundleTime);
        valLab.put("value", totalDur);
        if (success) {
            valLab.put("status", "success");
        } else {
            valLab.put("status", "fail");
        }
        if (!TextUtils.isEmpty(message)) {
            valLab.put("message", message);
        }
        writeRecord(context, "b_pay_bus_request_end_sc", valLab);
        sendMetric(context, "b_pay_bus_request_end_sc", valLab, totalDur);
    }

    /**
     * Tags the record with a page key derived from the context and the fixed category "pay_bus".
     */
    private static void writeRecord(
            final Context context, String eventType, Map<String, Object> valLab) {
        channel.writeSystemCheck(
                AppUtil.generatePageInfoKey(context), eventType, valLab, "pay_bus");
    }

    /**
     * Without a StatisticsConfig no metric is sent, although writeRecord has already run. Each
     * call builds its own MetricMonitorService for the config's app id.
     */
    private static void sendMetric(
            final Context context, String tag, Map<String, Object> map, long value) {
        if (BusStatisticsUtil.getConfig() == null) {
            return;
        }
        int appId = BusStatisticsUtil.getConfig().getAppId();
        MetricMonitorService monitorService = new MetricMonitorService(appId, context);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // launch arguments are not reported as metric tags
            if ("bus_launch_biz_args".equals(entry.getKey())
                    || "bus_launch_server_args".equals(entry.getKey())) {
                continue;
            }
            // String.valueOf turns a null field into the text "null" rather than skipping it.
            monitorService.addTags(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The long is cast to float, so very large values lose precision; 1500 becomes 1500.0.
        monitorService.addValues(tag, Collections.singletonList((float) value));
        monitorService.send();
    }

    /**
     * Returns a new map. is_debug is 1 or 0, and it is also 0 when no config is set. A null
     * serviceInfo yields only is_debug and bus_version.
     */
    private static Map<String, Object> buildCommonParams(ServiceInfo2 serviceInfo) {
        Map<String, Object> map = new HashMap<>();
        int isDebug = 0;
        if (BusStatisticsUtil.getConfig() != null) {
            isDebug = BusStatisticsUtil.getConfig().isDebug() ? 1 : 0;
        }
        map.put("is_debug", isDebug);
        map.put("bus_version", "2.1.4");
        if (serviceInfo == null) {
            return map;
        }

        map.put("service_id", serviceInfo.serviceId);
        map.put("service_name", serviceInfo.serviceName);
        map.put("service_type", serviceInfo.serviceType);
        map.put("service_version", serviceInfo.serviceVersion);
        map.put("bundle_name", serviceInfo.bundleName);
        map.put("bundle_version", serviceInfo.bundleVersion);
        map.put("enable_timeout", serviceInfo.enableTimeout);
        return map;
    }

    /**
     * Mutable per-request service data. reportRequestEnd updates bundleName and bundleVersion in
     * place, and buildCommonParams copies each field into the event.
     */
    public static final class ServiceInfo2 {
        public String serviceId;
        public String serviceType;
        public String serviceName;
        public String serviceVersion;
        public String bundleName;
        public String bundleVersion;
        public int enableTimeout;
    }
}
