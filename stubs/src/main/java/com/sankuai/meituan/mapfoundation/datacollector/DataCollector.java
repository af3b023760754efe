// Stand-in for the map foundation's data collector (outside code, not served; its log and metrics
// servers can't be had): logs go to logcat, ocean events to the analytics SDK's channels, metrics to
// logcat under their key and category.
package com.sankuai.meituan.mapfoundation.datacollector;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

public final class DataCollector {
    private static final String TAG = "MapDataCollector";

    private DataCollector() {
    }

    /** The page's analytics key; "" without a context. */
    public static String getPageInfo(Context context) {
        return context == null ? "" : AppUtil.generatePageInfoKey(context);
    }

    /** The page's class name without its package and instance part. */
    public static String formatPageName(String pageInfo) {
        if (TextUtils.isEmpty(pageInfo)) {
            return "";
        }
        String name = pageInfo.contains("@") ? pageInfo.substring(0, pageInfo.indexOf('@')) : pageInfo;
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void log(int level, Class<?> source, String tag, String content) {
        Log.println(Math.max(Log.VERBOSE, Math.min(level, Log.ASSERT)), TAG,
                (source == null ? "" : source.getSimpleName() + " ") + tag + " " + content);
    }

    public static void reportOcean(OceanEvent event) {
        Statistics.getChannel(event.channel).writeModelView(event.pageInfo, event.bid, event.extras, event.cid);
    }

    public static void reportOceanMc(OceanEvent event) {
        Statistics.getChannel(event.channel).writeModelClick(event.pageInfo, event.bid, event.extras, event.cid);
    }

    public static void reportMetrics(int key, MetricData data) {
        reportMetricsWithCategory(key, data, null);
    }

    public static void reportMetricsWithCategory(int key, MetricData data, String category) {
        Log.i(TAG, key + (category == null ? "" : "/" + category) + " " + data.tags + " " + data.values);
    }
}
