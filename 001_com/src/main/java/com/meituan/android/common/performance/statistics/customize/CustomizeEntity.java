/*
 * Holds one custom metric record (a type string, a metrics map and an optional tags map) and turns
 * it into a JSON object for the statistics cache. The accessors read or write the fields directly,
 * and any Throwable is sent to PerformanceManager.storeCrash instead of reaching the caller.
 * toJson reads the same fields to build the result.
 */
package com.meituan.android.common.performance.statistics.customize;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomizeEntity extends Entity {
    private String type;
    private Map<String, Object> metrics;
    private Map<String, Object> tags;


    public void setType(String type) {
        try {
            this.type = type;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public String getType() {
        String mType = "";
        try {
            mType = type;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mType;
    }

    public void setMetrics(Map<String, Object> metrics) {
        try {
            this.metrics = metrics;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public Map<String, Object> getMetrics() {
        Map<String, Object> mMetrics = null;
        try {
            mMetrics = metrics;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mMetrics;
    }

    public void setTags(Map<String, Object> tags) {
        try {
            this.tags = tags;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public Map<String, Object> getTags() {
        Map<String, Object> mTags = null;
        try {
            mTags = tags;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mTags;
    }

    @Override
    public JSONObject toJson() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            try {
                // org.json leaves a key out when put is given a null value, so a null type
                // produces no "type" key.
                result.put("type", type);
                result.put("metrics", JsonUtil.mapTo2JSONObject(getMetrics()));
                // "tags" is added only when the map has at least one entry, so a null or empty
                // tags map produces no "tags" key.
                if (tags != null && tags.size() > 0) {
                    result.put("tags", JsonUtil.mapTo2JSONObject(getTags()));
                }
            } catch (JSONException e) {
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            result = null;
        }
        return result;
    }
}
