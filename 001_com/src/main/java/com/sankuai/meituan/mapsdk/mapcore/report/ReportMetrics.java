/*
 * Holds a metric's tag and value maps, filled by the constructor, and turns them into a JSON
 * object with "tags" and "values" entries. The category field is not written by toJson.
 */
package com.sankuai.meituan.mapsdk.mapcore.report;

import com.meituan.android.paladin.PaladinLoader;

import java.util.Map;

import org.json.JSONObject;

public class ReportMetrics {

    static {
        PaladinLoader.register(8956942874034607217L);
    }

    public Map<String, String> tags;
    public Map<String, Float> values;

    public ReportMetrics(Map<String, String> tags, Map<String, Float> values) {
        this.tags = tags;
        this.values = values;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("tags", tags);
            jsonObject.put("values", values);
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string here matches what ReportData stores for a missing raptor record.
            return "";
        }
        return jsonObject.toString();
    }

    /** The metric's category, when its reporter gives one. */
    public String category;
}
