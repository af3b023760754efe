/*
 * Turns storage metrics into log records sent through Babel. report and reportWithoutDetails
 * forward to reportDetailed, which calls logReport. logReport copies the caller's tag map, adds
 * the shared device and usage tags and a fresh timestamp, then fills a Log.Builder according to
 * the channel flags. The common tags are built lazily once and held in the volatile static
 * metricsCache, shared by all instances.
 */
package com.meituan.android.cipstorage;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class CipsReporter implements Reporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread seeing the non-null map in the first check of buildCommonTags also
     * sees its filled entries.
     */
    public static volatile Map<String, Object> metricsCache;

    /**
     * Mutates and returns the given map, replacing null with a new one. Common tags are put after
     * the caller's entries, so a caller tag with the same key, such as "lfls", is overwritten, and
     * reportTimeStamp always holds the current time.
     */
    private static Map<String, Object> withCommonTags(Map<String, Object> tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, null, changeQuickRedirect, 3518123)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{tags}, null, changeQuickRedirect, 3518123);
        }
        Map<String, Object> commonTags = buildCommonTags();
        if(null == tags){
            tags = new HashMap<String, Object>();
        }
        tags.putAll(commonTags);
        tags.put("reportTimeStamp", System.currentTimeMillis());
        return tags;
    }

    private static Map<String, Object> buildCommonTags() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4683295)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4683295);
        }
        // Built once per process. device_available and the other values are taken at the first
        // report and never refreshed; withCommonTags sets reportTimeStamp anew for each report.
        if(null == metricsCache){
            // Double-checked locking: the second null check stops two threads that both passed the
            // first check from building the map twice.
            synchronized ("CIPSReporter") {
                if(null == metricsCache){
                    Map<String, Object> tags = new HashMap<>();
                    tags.put("device_total", CIPSStrategy.getDeviceTotal());
                    tags.put("device_available", CIPSStrategy.getDeviceAvailable());
                    tags.put("lfls", CIPSStrategy.isLfls() ? 1 : 0);
                    tags.put("lfls_trans", CIPSStrategy.isLflsTrans() ? 1 : 0);
                    tags.put("isLowStorage", CIPSStrategy.isLowStorage() ? 1 : 0);
                    tags.put("userStorageType", CIPSStrategy.getUserStorageType());
                    tags.put("autoCleanEnable", CIPSStrategy.isAutoCleanEnable() ? 1 : 0);
                    CIPStorageCenter storage = CIPStorageCenter.instance(AppConfig.appContext, "mtplatform_cipsMetrics");
                    // -1 marks a missing value, so active_days and days_since_first_use enter the
                    // tags only when a non-negative count is stored in the mtplatform_cipsMetrics
                    // storage.
                    int activeDays = storage.getInteger("active_days", -1);
                    if(activeDays >= 0){
                        tags.put("active_days", activeDays);
                    }
                    long daysSinceFirstUse = storage.getLong("days_since_first_use", -1);
                    if(daysSinceFirstUse >= 0){
                        tags.put("days_since_first_use", daysSinceFirstUse);
                    }
                    metricsCache = tags;
                }
            }
        }
        return metricsCache;
    }


    public void logReport(String tag, String subType, double value, Map<String, Object> tags, boolean sendGeneralChannel, String reportChannel, String details) {
        if (PatchProxy.isSupport(new Object[]{tag, subType, new Double(value), tags, new Byte(sendGeneralChannel ? (byte) 1 : (byte) 0), reportChannel, details}, this, changeQuickRedirect, 6863445)) {
            PatchProxy.accessDispatch(new Object[]{tag, subType, new Double(value), tags, new Byte(sendGeneralChannel ? (byte) 1 : (byte) 0), reportChannel, details}, this, changeQuickRedirect, 6863445);
            return;
        }
        // Copied first so the common tags and subType do not change the caller's map.
        tags = withCommonTags(new HashMap<>(tags));
        // subType goes into the tags only for non-general reports; on the general channel it still
        // reaches the XLog line below but not the record.
        if(!sendGeneralChannel) {
            tags.put("subType", subType);
        }
        Log.Builder builder = new Log.Builder(null)
                .tag(tag)
                .value(value)
                .optional(tags);
        if(sendGeneralChannel){
            builder.generalChannelStatus(true);
        }
        // A non-empty reportChannel also switches on lv4LocalStatus; null or "" leaves both unset,
        // which is what reportWithoutDetails passes.
        if(!TextUtils.isEmpty(reportChannel)){
            builder.lv4LocalStatus(true)
                    .reportChannel(reportChannel);
        }
        if(!TextUtils.isEmpty(details)){
            builder.details(details);
        }
        Babel.log(builder.build());
        XLog.i("CIPSReporter", "report, type:", tag, "subType:", subType, "value:",value, "tags: ", tags, "details:", details);
    }

    @Override
    public void report(String tag, String subType, long value, Map<String, Object> tags) {
        if (PatchProxy.isSupport(new Object[]{tag, subType, new Long(value), tags}, this, changeQuickRedirect, 4057564)) {
            PatchProxy.accessDispatch(new Object[]{tag, subType, new Long(value), tags}, this, changeQuickRedirect, 4057564);
            return;
        }
        // Plain reports never use the general channel and carry no channel or details.
        reportWithoutDetails(tag, subType, value, tags, false);
    }

    @Override
    public void reportDetailed(String tag, String subType, long value, Map<String, Object> tags, boolean sendGeneralChannel, String reportChannel, String details) {
        if (PatchProxy.isSupport(new Object[]{tag, subType, new Long(value), tags, new Byte(sendGeneralChannel ? (byte) 1 : (byte) 0), reportChannel, details}, this, changeQuickRedirect, 2467182)) {
            PatchProxy.accessDispatch(new Object[]{tag, subType, new Long(value), tags, new Byte(sendGeneralChannel ? (byte) 1 : (byte) 0), reportChannel, details}, this, changeQuickRedirect, 2467182);
            return;
        }
        // The long value widens to the double that logReport takes, so values beyond 2^53 can lose
        // precision.
        logReport(tag, subType, value, tags, sendGeneralChannel, reportChannel, details);
    }

    public void reportWithoutDetails(String tag, String subType, long value, Map<String, Object> tags, boolean sendGeneralChannel) {
        if (PatchProxy.isSupport(new Object[]{tag, subType, new Long(value), tags, new Byte(sendGeneralChannel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10166941)) {
            PatchProxy.accessDispatch(new Object[]{tag, subType, new Long(value), tags, new Byte(sendGeneralChannel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10166941);
            return;
        }
        reportDetailed(tag, subType, value, tags, sendGeneralChannel, null, null);
    }
}
