/*
 * Filters location snapshots by tag and forwards the accepted ones to a realtime reporting
 * channel. Callers take the shared instance from getInstance and pass a string map plus one of the
 * tag constants. The three single-fusion tags share one config switch, the quick-position tag has
 * its own, and any other tag is dropped.
 */
package com.sankuai.meituan.location.core.algorithm;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.location.core.config.FastLocationConfig;
import com.sankuai.meituan.location.core.config.SingleFusionConfig;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.core.report.MTLocationReport;
import com.sankuai.meituan.location.core.utils.GsonUtil;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public class FusionBabelWrapper {
    public static final String SINGLE_FUSION_DELAY_TAG = "SINGLE-DELAY";
    public static final String SINGLE_FUSION_LOADER_TAG = "SINGLE-LOADER";
    public static final String SINGLE_FUSION_RANK_TAG = "SINGLE-FUSION";
    public static final String QUICK_POS_TAG = "QUICK-POSITION";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile FusionBabelWrapper mSingleFusionWrapper;

    static {
        b.c(-758882838337231226L);
    }

    public static FusionBabelWrapper getInstance() {
        if (mSingleFusionWrapper == null) {
            synchronized (FusionBabelWrapper.class) {
                if (mSingleFusionWrapper == null) {
                    mSingleFusionWrapper = new FusionBabelWrapper();
                }
            }
        }
        return mSingleFusionWrapper;
    }

    /**
     * Writes babel_key into the caller's own map before logging and sending it, so the map passed
     * in is changed. Nothing happens for an unknown tag or when the matching switch is off.
     */
    public void report(ConcurrentHashMap<String, String> snapshot, String tag) {
        if (Arrays.asList(new String[]{SINGLE_FUSION_DELAY_TAG, SINGLE_FUSION_LOADER_TAG, SINGLE_FUSION_RANK_TAG}).contains(tag)) {
            if (!SingleFusionConfig.getInstance().isOpenBabel()) {
                return;
            }
        } else if (QUICK_POS_TAG.equals(tag)) {
            if (!FastLocationConfig.getInstance().isOpenBabel()) {
                return;
            }
        } else {
            return;
        }
        snapshot.put("babel_key", tag);
        LocateLog.d("SingleFusionWrapper:" + GsonUtil.getGson().toJson(snapshot));
        MTLocationReport.reportToBabelRT("maplocatesdksnapshot", "maplocatesdksnapshot", snapshot);
    }
}
