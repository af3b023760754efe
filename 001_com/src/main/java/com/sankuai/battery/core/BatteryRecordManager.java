/*
 * Adds up daily background, sleep and freeze durations in the battery database, keyed by process
 * name, business name and current date. updateBatteryRecord either adds the new durations to an
 * existing row or inserts a fresh one. flushProcessRecords applies the same durations to each
 * enabled business in processStates, under the current process name; an empty map makes it return
 * at once.
 */
package com.sankuai.battery.core;

import android.content.Context;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.battery.bean.StatusExtrasBean;
import com.sankuai.battery.sqlite.BatteryDBHelper;
import com.sankuai.battery.sqlite.BatteryEntity;
import com.sankuai.common.utils.ProcessUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BatteryRecordManager {
    static {
        b.c(666990129856228591L);
    }

    private static class InstanceHolder {
        /**
         * Built on the first getInstance call; class initialization guarantees it is created once.
         */
        private static final BatteryRecordManager instance = new BatteryRecordManager();
    }

    public static BatteryRecordManager getInstance() {
        return BatteryRecordManager.InstanceHolder.instance;
    }

    /**
     * Business name to its enabled flag and extras; concurrent so a flush can iterate while
     * entries change.
     */
    private final Map<String, StatusExtrasBean> processStates = new ConcurrentHashMap<>();

    public void updateBatteryRecord(Context context, String processName, String businessName, long backgroundTime, long sleepTime, long freezeTime) {
        // The date string is part of the row key, so durations after the date changes go into a
        // new row.
        String currentTime = TimeUtil.currentSysDate();
        BatteryEntity batteryEntity = BatteryDBHelper.getInstance(context).getBatteryEntity(processName, businessName, currentTime);
        long totalBackgroundTime;
        long dbId;
        if (batteryEntity != null) {
            // Example: a stored 300 s plus 120 s new gives 420; sleep and freeze times are summed
            // the same way.
            totalBackgroundTime = backgroundTime + batteryEntity.getBgLongActivityProcessTime();
            dbId = BatteryDBHelper.getInstance(context).updateDataFromProcess(processName, businessName, currentTime, totalBackgroundTime,
                    batteryEntity.getBgSleepProcessTime() + sleepTime, batteryEntity.getBgFreezeProcessTime() + freezeTime);
        } else {
            dbId = BatteryDBHelper.getInstance(context).insertDataFromProcess(processName, businessName, currentTime, backgroundTime, sleepTime, freezeTime);
            totalBackgroundTime = backgroundTime;
        }
        // Only the "default" business is logged, and dbId > 0 is read as success.
        if ("default".equals(businessName)) {
            XLog.i("BatteryBusinessMangerInstance", "updateBatteryDBEntity 进程:", processName, "，后台总时长:", totalBackgroundTime, "，本次后台时长:", backgroundTime, "，日期:", currentTime, dbId > 0 ? "，更新成功" : "，更新失败");
        }
    }

    public void flushProcessRecords(Context context, long backgroundTime, long sleepTime, long freezeTime) {
        if (processStates.size() == 0) {
            return;
        }
        Set<String> keySet = processStates.keySet();
        for (String name : keySet) {
            StatusExtrasBean bean = processStates.get(name);
            if (bean == null) {
                continue;
            }
            // Every business row is written under the current process name, whichever entry it
            // came from.
            String processName = ProcessUtils.getCurrentProcessName();
            // Disabled entries are skipped and their stored totals stay unchanged.
            if (bean.enabled) {

                updateBatteryRecord(context, processName, name, backgroundTime, sleepTime, freezeTime);
            }
        }
    }
}
