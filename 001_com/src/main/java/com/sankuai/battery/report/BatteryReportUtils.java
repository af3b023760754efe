/*
 * Builds battery and thermal monitoring events and sends them through Babel, keeping no state
 * between calls. reportTraceCount and reportAopTrace turn collected stack traces into one text
 * report, with the most frequent traces first. They pass that report to assembleAndReport, which
 * adds app and device fields and sends it under the generalException tag on channel c14. Each of
 * the remaining public methods builds one Log.Builder with a fixed tag. It sends that builder on
 * either the metrics report channel with lv4LocalStatus or the general channel, using Babel.log
 * or, for the foreground electric and power-down stats, Babel.logRT.
 */
package com.sankuai.battery.report;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.helpers.UserActionsProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.h;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

public class BatteryReportUtils {

    static {
        b.c(-3738152675355349334L);
    }


    /**
     * value becomes the event value and details the event text on the general channel; unlike most
     * methods here, nothing is logged locally through XLog first.
     */
    public static void reportBgLongActivity(long value, HashMap<String, Object> tags, String details) {

        Babel.log(new Log.Builder("")
                .value(value)
                .tag("mobile.battery.bglong.activity")
                .optional(tags)
                .details(details)
                .generalChannelStatus(true)
                .build());
    }

    /**
     * Drains traceCountQueue, so the caller's queue is empty afterwards, and counts each distinct
     * string. Example: polling A, B, A gives A=2, B=1. The text then starts with A, a dashed
     * separator and "traceInfo: ", followed by a traceCount/trace block for A and then one for B.
     * An empty queue yields an empty string, which assembleAndReport drops without sending.
     */
    public static void reportTraceCount(Queue<String> traceCountQueue, HashMap<String, Object> tags, String cpuStats) {
        Map<String, Integer> map = new HashMap<>();
        while (traceCountQueue.size() != 0) {
            String key = traceCountQueue.poll();
            if (map.containsKey(key)) {
                map.put(key, map.get(key) + 1);
            } else {
                map.put(key, 1);
            }
        }

        List<Map.Entry<String, Integer>> sortByValue = new ArrayList<>(map.entrySet());
        // Sorts by count, highest first. Collections.sort is stable, so equal counts keep the
        // HashMap's iteration order, which is unspecified.
        Collections.sort(sortByValue, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> firstMapEntry, Map.Entry<String, Integer> secondMapEntry) {
                return secondMapEntry.getValue() - firstMapEntry.getValue();
            }
        });
        StringBuilder append = new StringBuilder();
        for (int i = 0; i < sortByValue.size(); i++) {
            String key = sortByValue.get(i).getKey();
            int traceCount = sortByValue.get(i).getValue();
            // The most frequent trace is written once as a header ahead of the separator and then
            // again in its own block below.
            if (i == 0) {
                append.append(key).append("\n--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n");
                append.append("traceInfo: ").append('\n');
            }
            append.append("traceCount: ").append(traceCount).append('\n');
            append.append("trace: ").append('\n');
            append.append(key).append('\n');
        }
        assembleAndReport(cpuStats, append.toString(), tags);
    }

    /**
     * Orders outer keys by how many distinct traces each holds, largest first, and orders the
     * traces under a key by the Integer in their Pair, highest first. The text always begins with
     * the trimmed stackTrace and a separator, so it is never empty and is sent even for an empty
     * map. stackTrace is split directly, so it must be non-null.
     */
    public static void reportAopTrace(Map<String, Map<String, Pair<Integer, List<String>>>> map, HashMap<String, Object> tags, String cpuStats, @NonNull String stackTrace) {
        List<Map.Entry<String, Map<String, Pair<Integer, List<String>>>>> sortByKey = new ArrayList<>(map.entrySet());
        Collections.sort(sortByKey, new Comparator<Map.Entry<String, Map<String, Pair<Integer, List<String>>>>>() {
            @Override
            public int compare(Map.Entry<String, Map<String, Pair<Integer, List<String>>>> firstMapEntry, Map.Entry<String, Map<String, Pair<Integer, List<String>>>> secondMapEntry) {
                return (secondMapEntry.getValue()).size() - (firstMapEntry.getValue()).size();
            }
        });
        StringBuilder stringBuilder = new StringBuilder();
        List<String> stackList = new ArrayList<>(Arrays.asList(stackTrace.split("\n")));
        StringBuilder strings = new StringBuilder();
        // flag turns true at the first BatteryAop frame whose next line is not a BatteryAop frame;
        // only lines after that frame are kept.
        boolean flag = false;
        //处理掉前面 aop 堆栈 只保留 aop 方法最前调用位置再后面的堆栈
        for (int index = 0; index < stackList.size(); index++) {
            String stack = stackList.get(index);
            if (flag) {
                strings.append(stack).append("\n");
            } else if (stack.contains(".aop.BatteryAop")) {
                int position = index + 1;
                // Example: with lines X, Aop1, Aop2, C, D, where the Aop lines contain
                // .aop.BatteryAop, nothing changes at Aop1 because Aop2 follows. At Aop2 the next
                // line is C, so flag is set and C and D are kept. With no BatteryAop line, or one
                // only on the last line, strings stays empty.
                if (position < stackList.size() && !stackList.get(position).contains(".aop.BatteryAop")) {
                    flag = true;
                }
            }
        }
        stringBuilder.append(strings).append("\n--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n");
        for (int i = 0; i < sortByKey.size(); i++) {
            final String key = sortByKey.get(i).getKey();
            final Map<String, Pair<Integer, List<String>>> mapValue = sortByKey.get(i).getValue();
            List<Map.Entry<String, Pair<Integer, List<String>>>> sortByValue = new ArrayList<>(mapValue.entrySet());
            Collections.sort(sortByValue, new Comparator<Map.Entry<String, Pair<Integer, List<String>>>>() {
                @Override
                public int compare(Map.Entry<String, Pair<Integer, List<String>>> firstMapEntry, Map.Entry<String, Pair<Integer, List<String>>> secondMapEntry) {
                    return (secondMapEntry.getValue()).first - (firstMapEntry.getValue()).first;
                }
            });
            // The header reads "key: 共N个", where N is the number of distinct traces stored under
            // that key.
            stringBuilder
                    .append(key)
                    .append(": 共")
                    .append(mapValue.size())
                    .append("个")
                    .append('\n');

            for (int j = 0; j < sortByValue.size(); j++) {
                int intValue = (sortByValue.get(j).getValue()).first;
                List<String> frequency = (sortByValue.get(j).getValue()).second;
                // Numbers traces from 1 and writes the Pair's count between 出现 and 次. It then
                // writes the Pair's list, printed through List.toString after 调用时间, and finally
                // the trace text.
                stringBuilder
                        .append("Trace-").append(j + 1)
                        .append(": 出现")
                        .append(intValue)
                        .append("次")
                        .append('\n')
                        .append("调用时间: ")
                        .append(frequency)
                        .append('\n')
                        .append(sortByValue.get(j).getKey()).append('\n');
            }
            stringBuilder
                    .append("\n--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n");
        }
        assembleAndReport(cpuStats, stringBuilder.toString(), tags);
    }

    /**
     * Like reportKeepAlive, sends to the metrics report channel with lv4LocalStatus set after
     * logging tags and details through XLog.
     */
    public static void reportCpuException(HashMap<String, Object> tags, String details) {
        XLog.i("BatteryReportUtils", "reportCpuException 数据上报:", tags, "，details:", details);
        Babel.log(new Log.Builder(null)
                .reportChannel("metrics-meituan-android")
                .tag("mobile.battery.cpu.exception")
                .details(details)
                .lv4LocalStatus(true)
                .optional(tags)
                .build());
    }


    /**
     * time is both written to the local log and sent as the event value.
     */
    public static void reportKeepAlive(long time, HashMap<String, Object> tags, String details) {
        XLog.i("BatteryReportUtils", "reportKeepAlive 数据上报:", tags, "，details:", details, "，后台时间:", time);
        Babel.log(new Log.Builder(null)
                .reportChannel("metrics-meituan-android")
                .tag("mobile.process.keepalive.reason")
                .value(time)
                .details(details)
                .lv4LocalStatus(true)
                .optional(tags)
                .build());
    }

    /**
     * Like reportPowerDownStats, sent with Babel.logRT rather than Babel.log; no value is set, so
     * tags carry all the data.
     */
    public static void reportFgElectricStats(HashMap<String, Object> tags) {
        Babel.logRT(new Log.Builder("")
                .generalChannelStatus(true)
                .tag("mobile.battery.fg.electric.stats")
                .optional(tags)
                .build());
    }

    /**
     * usedEachElectric is the event value; the log line describes it as the seconds taken to drop
     * one battery level.
     */
    public static void reportPowerDownStats(HashMap<String, Object> tags, double usedEachElectric) {
        XLog.d("BatteryReportUtils", "reportPowerDownStats 掉电率数据上报，tags:", tags, "，掉一格电所用的时间为:", usedEachElectric, "秒");
        Babel.logRT(new Log.Builder("")
                .generalChannelStatus(true)
                .tag("mobile.battery.power.down.stats")
                .value(usedEachElectric)
                .optional(tags)
                .build());
    }

    public static void reportThermalException(HashMap<String, Object> tags, long value, String thermalName, String temperatureInfo, boolean isBatteryTemperature) {
        XLog.i("BatteryReportUtils", "reportThermalException 数据上报，isBatteryTemp:", isBatteryTemperature, "，tags:", tags, "，details:", thermalName, "，jiffiesInfo:", temperatureInfo);
        // temperatureInfo is the builder's message and thermalName goes into details; tag and
        // channel are chosen below on this same builder.
        Log.Builder builder = new Log.Builder(temperatureInfo)
                .value(value)
                .optional(tags)
                .details(thermalName);

        // Battery readings use the temperature tag on the metrics channel only while isSystemThermalDisabled() is
        // false. In every other case they fall back to the thermal tag on the general channel.
        Babel.log((isBatteryTemperature && !MetricsConfigManager.getInstance().isSystemThermalDisabled() ?
                builder.tag("mobile.battery.temperature.exception")
                        .reportChannel("metrics-meituan-android")
                        .lv4LocalStatus(true) :
                builder.tag("mobile.battery.thermal.exception")
                        .generalChannelStatus(true))
                .build());
    }

    /**
     * dpiState is the event value and id the details; unlike reportThermalException, this method
     * uses the general channel on every call.
     */
    public static void reportThermalExpected(long dpiState, String id) {
        XLog.i("BatteryReportUtils", "reportThermalExpected 功耗水位数据上报，value:", dpiState, "，details:", id);
        Babel.log(new Log.Builder(null)
                .value(dpiState)
                .details(id)
                .tag("mobile.battery.thermal.expected")
                .generalChannelStatus(true)
                .build());
    }

    /**
     * Takes a plain Map for its tags and sends thermalDanger as a double value on the metrics
     * report channel.
     */
    public static void reportThermalDanger(double thermalDanger, String stackInfo, Map<String, Object> m) {
        XLog.i("BatteryReportUtils", "reportThermalDanger 数据上报:", m, "，details:", stackInfo);
        Babel.log(new Log.Builder(null)
                .reportChannel("metrics-meituan-android")
                .tag("mobile.battery.thermal.load.trace")
                .value(thermalDanger)
                .details(stackInfo)
                .lv4LocalStatus(true)
                .optional(m).build());
    }

    /**
     * Returns without sending when jiffiesInfo is null or empty, or when Metrics.h() returns null.
     * tags must not be null, since HashMap.putAll throws on null. Entries from tags are copied
     * first, so a tag sharing a name with a fixed field below is overwritten by that field.
     */
    private static void assembleAndReport(String cpuStats, String jiffiesInfo, HashMap<String, Object> tags) {
        if (TextUtils.isEmpty(jiffiesInfo)) {
            return;
        }

        h appHolder = Metrics.h();
        if (appHolder == null) {
            return;
        }
        String accessToken = appHolder.h();

        final Log.Builder builder = new Log.Builder(jiffiesInfo).tag("generalException");
        HashMap<String, Object> optional = new HashMap<>();
        optional.putAll(tags);
        optional.put("token", accessToken);
        optional.put("platform", appHolder.b_3);
        optional.put("generalExcType", cpuStats);
        optional.put("appVersion", Internal.getAppEnvironment().getAppVersion());
        optional.put("os", appHolder.b_3);
        optional.put("osVersion", appHolder.c);
        optional.put("sdkVersion", appHolder.d);
        optional.put("apkHash", appHolder.a());
        optional.put("buildVersion", appHolder.b());
        // A new random UUID on each call gives every report its own guid.
        optional.put("guid", UUID.randomUUID().toString());
        optional.put("lastPage", AppBus.getInstance().getCurrentPageName());
        optional.put("appStore", appHolder.c());
        optional.put("uuid", appHolder.i());
        optional.put("pageStack", UserActionsProvider.getInstance().getActions(true));
        optional.put("processName", ProcessUtils.getCurrentProcessName());
        // The access token goes out twice: as the token entry in optional and through
        // builder.token.
        builder.lv4LocalStatus(true)
                .reportChannel("c14")
                .optional(optional)
                .token(accessToken);
        Babel.logRT(builder.build());
        XLog.i("BatteryReportUtils", "assembleAndReport 数据上报，exceptionType:", cpuStats);
    }
}
