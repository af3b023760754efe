/*
 * Stores one process's start records for one date as a list of StartItem entries. Each item keeps
 * its start time, a StartReason code, the component and a string map of extras. StartupRecorder
 * builds items, groups them by the date string and reads each list's first item time to decide
 * when it can be reported.
 */
package com.sankuai.battery.processstartup;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.battery.utils.BatteryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class StartupInfo {

    static {
        b.c(-3045730568980585042L);
    }

    public String processName; //进程名
    public String date; //日期
    /**
     * Taken from BatteryUtils.getTodayStartMillis() at construction, not from the date string.
     */
    public long ts; //时间（毫秒）
    @SerializedName("startItems")
    public List<StartItem> startItems;

    /**
     * Items are appended in call order, and reportStartup treats the first item's time as the time
     * of the whole entry.
     */
    public void addInfo(StartItem aliveReason) {
        if (startItems == null) {
            startItems = new ArrayList<>();
        }
        startItems.add(aliveReason);
    }

    public StartupInfo(String processName, String date) {
        this.processName = processName;
        this.date = date;
        ts = BatteryUtils.getTodayStartMillis();
    }

    @Keep
    public static class StartItem {

        public static final String SOURCE_REASON = "source_reason"; //启动来源的理由
        public static final String SOURCE_COMPONENT = "source_component"; //启动来源的Component名称
        public static final String SOURCE_PROCESS = "source_process"; //启动来源的进程名
        public static final String COMPONENT_UNKNOWN = "component_unknown"; //未知的Component名称
        public static final String TARGET_PROCESS = "target_process"; //启动目标的进程名

        public long ts; //启动时间
        @ApplicationStartInfo.StartReason
        public int reason = -1;
        public String component; //启动组件当前Component名称
        @SerializedName("extra")
        public Map<String, String> extra;//扩充信息

        public StartItem(long time) {
            this.ts = time;
        }

        /**
         * The map is created on first use, and a repeated key replaces the earlier value.
         */
        public void addExtra(String key, String value) {
            if (null == extra) {
                extra = new HashMap<>();
            }
            extra.put(key, value);
        }

        /**
         * Returns null both when no extras were ever added and when the key is absent.
         */
        public String getExtra(String key) {
            if (extra == null) {
                return null;
            }

            return extra.get(key);
        }

        @Override
        public String toString() {
            return "StartItem{" +
                    "reason=" + ApplicationStartInfo.describeReason(reason) +
                    ", component='" + component + '\'' +
                    ", ts=" + TimeUtil.formatTimeStamp(ts) +
                    ", extra=" + extra +
                    '}';
        }
    }

}
