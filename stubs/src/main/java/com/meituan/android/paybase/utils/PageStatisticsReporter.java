// Stand-in for the pay SDK's page-view reporter (the analytics service can't be had): logs each view.
package com.meituan.android.paybase.utils;

import android.util.Log;

import java.util.Map;

public class PageStatisticsReporter {

    public static void reportPageView(String page, Map<String, Object> properties, String category) {
        Log.i("PayPageView", page + " " + category + " " + properties);
    }
}
