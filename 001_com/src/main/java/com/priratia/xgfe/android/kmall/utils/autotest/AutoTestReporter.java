/*
 * Writes launch-timing metrics to the log under the tag "AUTO_TEST_LAUNCH_INDEX". Each method logs
 * a start line with the current time, then a JSON object pairing a fixed index_key with the
 * supplied value, then an end line with the current time. The two methods differ only in the key,
 * and nothing is returned or stored.
 */
package com.priratia.xgfe.android.kmall.utils.autotest;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import org.json.JSONObject;

public final class AutoTestReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(2895917785292697533L);
    }

    /**
     * For timeCost 1200 the middle line is {"index_key":"home_fp","index_value":1200}. The start
     * and end lines carry the current wall-clock milliseconds, not timeCost.
     */
    public static void reportHomeFPLog(long timeCost) {
        Object[] args = {new Long(timeCost)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect2, 9944776)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect2, 9944776);
            return;
        }
        LogUtils2.logWithTag("AUTO_TEST_LAUNCH_INDEX", 4, "reportHomeFPLog start:" + System.currentTimeMillis());
        JSONObject content = new JSONObject();
        try {
            content.put("index_key", "home_fp");
            content.put("index_value", timeCost);
            LogUtils2.logWithTag("AUTO_TEST_LAUNCH_INDEX", 4, content.toString());
        } catch (Exception e) {
            LogUtils2.logError("logForStatisticAutoTest() error: {0}", e);
        }
        LogUtils2.logWithTag("AUTO_TEST_LAUNCH_INDEX", 4, "reportHomeFPLog end:" + System.currentTimeMillis());
    }

    /**
     * Follows the same sequence as reportHomeFPLog but uses the key "T1End"; t1Time is logged as
     * given, with no conversion.
     */
    public static void reportT1Log(long t1Time) {
        Object[] args = {new Long(t1Time)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect2, 14550958)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect2, 14550958);
            return;
        }
        LogUtils2.logWithTag("AUTO_TEST_LAUNCH_INDEX", 4, "reportT1Log start:" + System.currentTimeMillis());
        JSONObject content = new JSONObject();
        try {
            content.put("index_key", "T1End");
            content.put("index_value", t1Time);
            LogUtils2.logWithTag("AUTO_TEST_LAUNCH_INDEX", 4, content.toString());
        } catch (Exception e) {
            LogUtils2.logError("logForStatisticAutoTest() error: {0}", e);
        }
        LogUtils2.logWithTag("AUTO_TEST_LAUNCH_INDEX", 4, "reportT1Log end:" + System.currentTimeMillis());
    }
}
