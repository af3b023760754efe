/*
 * Records per-activity responsiveness tags in the shared static map activityTags, keyed by
 * Activity.hashCode. updateMaxFValue keeps the largest frame time seen and the latest finite
 * average, and updateMaxRValue keeps the largest response time. getFeedbackRfTags lays these over
 * "null" placeholders and attaches a debug map, and cleanActivity drops an activity's entry. Every
 * read and write of activityTags holds that map's own monitor, so updates from different threads
 * do not interleave.
 */
package com.meituan.metrics.feedbackblock;

import android.app.Activity;

import com.google.gson.Gson;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.sampler.fps.FrameStats;
import com.meituan.metrics.util.MetricsUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class FeedbackBlockRfMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three key names are used both as tag names in activityTags entries and as keys in the
     * result of getFeedbackRfTags.
     */
    public static String avgFValueKey = "avgFValue";
    public static String maxFValueKey = "maxFValue";
    public static String maxRValueKey = "maxRValue";
    /**
     * Maps an activity hash to its tag map. maxFValue and maxRValue are stored as Long and
     * avgFValue as Double. An entry stays until cleanActivity removes it.
     */
    public static final Map<Integer, Map<String, Object>> activityTags = new HashMap<>();
    public Gson gson;
    public String logPrefix;

    public static FeedbackBlockRfMonitor getInstance() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 2713317)) {
            return (FeedbackBlockRfMonitor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 2713317);
        }
        return InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        public static final FeedbackBlockRfMonitor instance = new FeedbackBlockRfMonitor();

        public static FeedbackBlockRfMonitor getInstance() {
            return instance;
        }
    }

    public FeedbackBlockRfMonitor() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 14256728)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 14256728);
        } else {
            this.logPrefix = "FeedbackBlockRFMonitor: ";
            this.gson = new Gson();
            XLog.d("RCF", "FeedbackBlockRFMonitor: ", "FeedbackBlockRFMonitor()");
        }
    }

    /**
     * Removing an absent hash is a no-op. A later update for the same hash starts a fresh entry
     * with no previous maxima.
     */
    public void cleanActivity(int activityHash) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(activityHash)}, this, changeQuickRedirect2, 4451540)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(activityHash)}, this, changeQuickRedirect2, 4451540);
            return;
        }
        synchronized (activityTags) {
            activityTags.remove(Integer.valueOf(activityHash));
            XLog.d("RCF", "FeedbackBlockRFMonitor: ", "clean: activityHash=", Integer.valueOf(activityHash), " rfTags=", activityTags);
        }
    }

    /**
     * Starts from the string "null" for all three tags, so callers always get every key. Recorded
     * values then overwrite the placeholders. For example, if only updateMaxRValue(activity, 120)
     * ran, the result has maxRValue=120L, while avgFValue and maxFValue stay "null".
     */
    public Map<String, Object> getFeedbackRfTags(int activityHash) {
        Map<String, Object> values;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(activityHash)}, this, changeQuickRedirect2, 14402358)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{new Integer(activityHash)}, this, changeQuickRedirect2, 14402358);
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(avgFValueKey, "null");
        hashMap.put(maxFValueKey, "null");
        hashMap.put(maxRValueKey, "null");
        Map<String, Object> debug = new HashMap<>();
        debug.put("activityHash", activityHash);
        debug.put("rf_feedback_block", MetricsConfig.getInstance().isRfFeedbackBlockEnabled());
        debug.put("isFeedbackBlockSample", MetricsUtils.isFeedbackBlockSample());
        synchronized (activityTags) {
            // The whole map is serialized under the same lock as the lookup, so the debug snapshot
            // matches the values merged below.
            debug.put("rfTags", this.gson.toJson(activityTags));
            hashMap.put("feedback_block_rf_info", debug);
            Map<String, Object> values2 = activityTags.get(activityHash);
            if (values2 != null) {
                values = values2;
                hashMap.putAll(values);
            }
        }
        XLog.d("RCF", "FeedbackBlockRFMonitor: ", "getFeedbackRfTags: activityHash=", Integer.valueOf(activityHash), " result=", hashMap);
        return hashMap;
    }

    /**
     * Calls with a null activity are ignored. The frame time is folded into a running maximum,
     * while the average is replaced by each finite new value rather than maximized.
     */
    public void updateMaxFValue(Activity activity, FrameStats stats) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity, stats}, this, changeQuickRedirect2, 11664276)) {
            PatchProxy.accessDispatch(new Object[]{activity, stats}, this, changeQuickRedirect2, 11664276);
            return;
        }
        if (activity == null) {
            return;
        }
        int activityHash = activity.hashCode();
        synchronized (activityTags) {
            Map<String, Object> rfTags = activityTags.get(activityHash);
            if (rfTags == null) {
                rfTags = new HashMap<>();
                activityTags.put(activityHash, rfTags);
            }
            long frameTime = stats.frameTime;
            Double avgFValue = stats.getAvgFValue();
            // A first sample is compared against 0, so a negative frameTime is stored as 0.
            long oldFrameTime = 0;
            Object old = rfTags.get(maxFValueKey);
            if (old != null) {
                oldFrameTime = ((Long) old).longValue();
            }
            // Example: with a stored 48 and a new frameTime of 33, the tag stays 48. The stored
            // value is boxed as a Long, which matches the cast on the next read.
            rfTags.put(maxFValueKey, Math.max(frameTime, oldFrameTime));
            // A NaN or infinite average is skipped, so the previous average, if any, is kept.
            if (!avgFValue.isNaN() && !avgFValue.isInfinite()) {
                rfTags.put(avgFValueKey, avgFValue);
            }
            XLog.d("RCF", "FeedbackBlockRFMonitor: ", "updateMaxFValue: activity=", activity, " activityHash=", Integer.valueOf(activityHash), " frameTime=", Long.valueOf(frameTime), " avgFValue=", avgFValue, " rfTags=", activityTags);
        }
    }

    /**
     * Follows the same pattern as updateMaxFValue for response time. A null activity is ignored
     * and the missing entry is created on first use.
     */
    public void updateMaxRValue(Activity activity, long responseTime) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity, new Long(responseTime)}, this, changeQuickRedirect2, 15285111)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Long(responseTime)}, this, changeQuickRedirect2, 15285111);
            return;
        }
        if (activity == null) {
            return;
        }
        int activityHash = activity.hashCode();
        synchronized (activityTags) {
            Map<String, Object> rfTags = activityTags.get(activityHash);
            if (rfTags == null) {
                rfTags = new HashMap<>();
                activityTags.put(activityHash, rfTags);
            }
            long oldResponseTime = 0;
            Object old = rfTags.get(maxRValueKey);
            if (old != null) {
                oldResponseTime = ((Long) old).longValue();
            }
            // Example: stored 200 and new responseTime 150 keep 200. A first call with 150 stores
            // max(150, 0) = 150.
            rfTags.put(maxRValueKey, Math.max(responseTime, oldResponseTime));
            XLog.d("RCF", "FeedbackBlockRFMonitor: ", "updateMaxRValue: activity=", activity, " activityHash=", Integer.valueOf(activityHash), "responseTime=", Long.valueOf(responseTime), " rfTags=", activityTags);
        }
    }
}
