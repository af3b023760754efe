package com.sankuai.meituan.skyeye.library.core;

import android.util.Log;

import java.util.Map;

/**
 * The monitor SkyeyeFacade hands reports to. The monitoring back end can't be had, so each report
 * goes to the log under the tag "skyeye".
 */
public class SkyeyeMonitorImpl implements ISkyeyeMonitor {

    private static final String TAG = "skyeye";

    @Override
    public void report(String business, String module, String type, String describe, Map businessInfo) {
        Log.w(TAG, business + "/" + module + "/" + type + ": " + describe + " " + businessInfo);
    }

    @Override
    public void reportSmell(String business, String module, String typeName, String describe, Map businessInfo) {
        report(business, module, typeName, describe, businessInfo);
    }

    @Override
    public void reportNormal(String business, String module, String access, Map businessInfo) {
        Log.i(TAG, business + "/" + module + "/" + access + " " + businessInfo);
    }
}
