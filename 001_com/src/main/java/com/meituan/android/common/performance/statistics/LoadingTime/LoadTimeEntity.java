/*
 * Holds one finished page measurement: a page name and two durations already computed as offsets
 * from the page start. It serializes them into a timer-type JSON record with a metrics section and
 * a tags section. Values are filled by LoadingTimeStatistics.storeLoadingTime before the entity is
 * added to the cache.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.NetTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面加载时间统计entity
 */
public class LoadTimeEntity extends Entity {
    private String name;

    /**
     * Milliseconds from page start to the first GUI flag; 0 means not measured.
     */
    private long guiLoadTime;

    /**
     * Milliseconds from page start to the last total-load flag; 0 means not measured.
     */
    private long totalLoadTime;

    public void setName(String name) {
        try {
            this.name = name;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public String getName() {
        String result = "";
        try {
            result = name;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return result;
    }

    public void setGuiLoadTime(long guiLoadTime) {
        try {
            this.guiLoadTime = guiLoadTime;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getGuiLoadTime() {
        Long result = 0L;
        try {
            result = guiLoadTime;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return result;
    }

    public void setTotalLoadTime(long totalLoadTime) {
        try {
            this.totalLoadTime = totalLoadTime;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getTotalLoadTime() {
        Long result = 0L;
        try {
            result = totalLoadTime;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return result;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // A JSONException from the inner puts is swallowed, so the caller gets whatever fields
            // were added before it. Only other Throwables make the result null.
            try {
                jsonObject.put("type", "timer");
                JSONObject metricsObject = new JSONObject();

                // Only positive durations are written, so an unmeasured time leaves its metric key
                // out instead of reporting 0.
                if (getGuiLoadTime() > 0) {
                    metricsObject.put("mobile.view.gload", getGuiLoadTime());
                }
                if (getTotalLoadTime() > 0) {
                    metricsObject.put("mobile.view.tload", getTotalLoadTime());
                }
                jsonObject.put("metrics", metricsObject);

                JSONObject tagsObject = new JSONObject();
                tagsObject.put("pageName", name);
                // The network type is read when the record is serialized, not when the measurement
                // was taken.
                tagsObject.put("network", NetTypeUtil.getNetTpye());
                jsonObject.put("tags", tagsObject);

            } catch (JSONException e){
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            jsonObject = null;
        }
        return jsonObject;
    }
}
