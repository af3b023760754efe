/*
 * Builds and sends analytics events for the payment SDK. reportEvent and reportMetric take the
 * caller's parameter map and change it in place: they add the event name, a dev-mode flag and the
 * shared fields from getCommonParams, then fill defaults. The same map then goes first to
 * ReportHelper.report and then to MonitorHelper.sendMetric, with a one-value list. ParamsBuilder
 * is the map builder that drops null values; getCommonParams and callers both use it.
 * getHornConfig separately copies the Horn platform parameters into a JSON object.
 */
package com.meituan.android.bizpaysdk.utils;

import android.text.TextUtils;

import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.monitor.MonitorHelper;
import com.meituan.android.bizpaysdk.platform.horn.HornConfigHelper;
import com.meituan.android.bizpaysdk.report.ReportHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Package：com.meituan.android.bizpaysdk.utils
 * @Description: 打点上报工具
 */
public class BizPayReporter {

    static {
        com.meituan.android.paladin.b.c(-494969365023249774L);
    }

    /**
     * Map构建工具，忽略空 key 与 null 值
     */
    public static class ParamsBuilder {
        /**
         * Public, and getParams returns this same map rather than a copy, so edits through either
         * reference change one map.
         */
        public HashMap<String, Object> params;

        public ParamsBuilder() {
            params = new HashMap<String, Object>();
        }

        /**
         * Drops the pair when the key is null or empty or the value is null, so put("cityId",
         * null) adds no cityId entry; a repeated key overwrites the earlier value. Returns this so
         * calls chain.
         */
        public ParamsBuilder put(String key, Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                params.put(key, value);
            }
            return this;
        }

        /**
         * A null map does nothing; each entry goes through put, so its filtering applies to each
         * entry.
         */
        public ParamsBuilder putAll(Map<String, Object> values) {
            if (values != null) {
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public HashMap<String, Object> getParams() {
            return params;
        }
    }

    /**
     * 获取horn缓存配置信息
     */
    public static JSONObject getHornConfig() {
        // Example: if getPlatformParams returns null or an empty map, the result is an empty JSON
        // object; any Throwable while copying is swallowed, leaving only the entries put so far.
        JSONObject orderInfoJson = new JSONObject();
        try {
            Map<String, String> hornPlatformParams = HornConfigHelper.getPlatformParams();
            if (hornPlatformParams != null && hornPlatformParams.size() > 0) {
                for (Map.Entry<String, String> entry : hornPlatformParams.entrySet()) {
                    orderInfoJson.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return orderInfoJson;
    }

    /**
     * 获取打点公共参数
     */
    public static Map<String, Object> getCommonParams() {
        // Built fresh on every call, so each field reflects the config delegate's current values;
        // a delegate getter that returns null leaves its key out.
        return new ParamsBuilder()
                .put("container", "bizpay")
                .put("debug", CommonUtils2.isDebug())
                .put("flavor", MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate().getAppFlavor())
                .put("channel", MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate().getAppChannel())
                .put("cityId", MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate().getCityId())
                .put("uuid", MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate().getUnionId())
                .put("userid", MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate().getUserId())
                .put("app_name", MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate().getAppName())
                .put("app_version", MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate().getAppVersion())
                .put("nb_app", MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate().getNBApp())
                .put("bizPaySdkVersion", "2.3.2.51")
                .put("nb_platform", "android")
                .put("technology_log_version", "9.6.0")
                .put("mwallet_version", "2.0")
                .getParams();
    }

    /**
     * 事件打点，同时上报 report 与 monitor
     *
     * @param context        事件上报依赖的 Activity
     * @param name           事件名称
     * @param configParam    事件参数
     * @param duration       时间
     */
    public static void reportEvent(Object context, String name, Map<String, Object> configParam, Long duration) {
        // 1. 公共参数
        if (configParam != null) {
            // Common params are added after event and isDevMode, so a caller key that shares a
            // name with a common field is overwritten by it.
            configParam.put("event", name);
            configParam.put("isDevMode", isDevMode());
            configParam.putAll(getCommonParams());
        }

        // 2.2 事件名称
        if (configParam != null && configParam.get("name") == null) {
            // name defaults to the event name only when the caller set none, so a caller-set name
            // survives and may differ from event.
            configParam.put("name", name);
        }

        // 2.3 isRebuild 默认 false
        if (configParam != null && configParam.get("isRebuild") == null) {
            configParam.put("isRebuild", false);
        }

        // 2.4 引入的插件名称
        if (configParam != null && configParam.get("pay_cashier_sdk_source") != null && configParam.get("bundle_name") == null) {
            configParam.put("bundle_name", false);
        }

        // 2.5 引入的插件版本号
        if (configParam != null && configParam.get("pay_cashier_sdk_source") != null) {
            // Runs only when pay_cashier_sdk_source is present; its value is cast to String and
            // used to look up a Horn version.
            configParam.put("bizpay_horn_version", HornConfigHelper.getHornVersion((String) configParam.get("pay_cashier_sdk_source")));
        }

        // 2.6 事件耗时
        if (duration != null) {
            configParam.put("value", duration);
        }
        // The same map instance goes to both the report call and the monitor call.
        ReportHelper.report(context, configParam);

        ArrayList<Float> values = new ArrayList<>();
        if (duration != null) {
            // Example: duration 250 is sent as value 250 in the report and as [250.0] to the
            // monitor; a null duration sends [1.0], counting one occurrence.
            values.add((float) duration.longValue());
        } else {
            values.add(1.0f);
        }
        MonitorHelper.sendMetric(name, values, configParam);
    }

    /**
     * Same flow as reportEvent, but without the bundle_name and bizpay_horn_version fields.
     */
    public static void reportMetric(Object context, String name, Map<String, Object> configParam, Long value) {
        // 1. 公共参数
        if (configParam != null) {
            configParam.put("event", name);
            configParam.put("isDevMode", isDevMode());
            configParam.putAll(getCommonParams());
        }

        // 2.2 事件名称
        if (configParam != null && configParam.get("name") == null) {
            configParam.put("name", name);
        }

        // 2.3 isRebuild 默认 false
        if (configParam != null && configParam.get("isRebuild") == null) {
            configParam.put("isRebuild", false);
        }

        // 2.5 事件耗时
        if (value != null) {
            configParam.put("value", value);
        }

        ReportHelper.report(context, configParam);

        ArrayList<Float> values = new ArrayList<>();
        // Unlike reportEvent, a zero or negative value becomes 1.0 for the monitor while the
        // report map keeps the raw value; value 0 gives report value 0 and metric [1.0].
        if (value != null && value > 0) {
            values.add((float) value.longValue());
        } else {
            values.add(1.0f);
        }
        MonitorHelper.sendMetric(name, values, configParam);
    }

    /**
     * 判断是否开发者模式
     */
    public static boolean isDevMode() {
        if (com.meituan.android.recce.dev.b.b().c()) {
            return true;
        }

        return false;
    }

    /**
     * 不携带耗时的简便上报
     */
    public static void reportSimpleEvent(Object activity, String name, HashMap<String, Object> configParam) {
        // A null duration means the monitor receives [1.0] and the report map gets no value key.
        reportEvent(activity, name, configParam, null);
    }

    /**
     * 不携带耗时的简便上报
     */
    public static void reportSimpleMetric(Object activity, String name, HashMap<String, Object> configParam) {
        reportMetric(activity, name, configParam, null);
    }
}
