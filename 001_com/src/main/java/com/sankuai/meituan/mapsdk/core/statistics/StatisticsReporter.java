package com.sankuai.meituan.mapsdk.core.statistics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.Map;

/**
 * Reports a map's performance records to the analytics SDK's map channel ("ditu"), each as a
 * model click under its event code with its fields as Gson writes them, on the map's report page.
 * Records are dropped while the analytics SDK is not started.
 */
public class StatisticsReporter {
    private static final Gson GSON = new Gson();
    private final Object page;

    public StatisticsReporter(Object page) {
        this.page = page;
    }

    public void report(StatisticsItem item) {
        if (item == null || !Statistics.isInitialized()) {
            return;
        }
        Map<String, Object> lab = GSON.fromJson(GSON.toJson(item), new TypeToken<Map<String, Object>>() { }.getType());
        Statistics.getChannel("ditu").writeModelClick(AppUtil.generatePageInfoKey(page), item.getEventCode(), lab, "c_nbhfp6gy");
    }

    /** How long a shared render thread took to resume for the map, in ms. */
    public void reportGLThreadResumeTime(long duration) {
        StatisticsRecord record = new StatisticsRecord();
        record.type = "glThreadResume";
        record.duration = duration;
        report(record);
    }
}
