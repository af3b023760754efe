// Stand-in for the business pay SDK's event reporter (the analytics service can't be had): logs each event.
package com.meituan.android.bizpaysdk.report;

import android.util.Log;

import java.util.Map;

public class ReportHelper {
    public static void report(Object context, Map<String, Object> params) {
        Log.i("BizPayReport", String.valueOf(params));
    }
}
