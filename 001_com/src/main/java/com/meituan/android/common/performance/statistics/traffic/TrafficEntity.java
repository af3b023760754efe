/*
 * Holds one page's traffic figures, overall and picture traffic each with a separate flag value,
 * and serializes them as a "timer" record. Setters and getters only assign and read the fields,
 * logging any failure through PerformanceManager.storeCrash. toJson builds an object with "type",
 * a "metrics" map of the traffic values and a "tags" map holding the page name.
 */
package com.meituan.android.common.performance.statistics.traffic;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.LogUtil;

import org.json.JSONObject;

public class TrafficEntity extends Entity {
    private static final String TAG = "TrafficEntity";

    /**
     * Sent as the pageName tag by toJson.
     */
    private String name;
    private long flagTraffic;
    private long traffic;

    private long pictureTraffic;
    private long flagPictureTraffic;

    public void setName(String name) {
        try {
            this.name = name;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
    public String getName() {
        String currentName;
        try {
            currentName = name;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            currentName = "";
        }
        return currentName;
    }

    /**
     * The value is boxed to Long and unboxed on return unchanged; 0 comes back only if the read
     * throws, and the other getters follow the same pattern.
     */
    public long getFlagTraffic() {
        Long currentTraffic;
        try {
            currentTraffic = flagTraffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            currentTraffic = Long.valueOf("0");
        }
        return currentTraffic;
    }

    /**
     * Setters only assign; if one throws, the failure is logged and the field keeps its old value.
     */
    public void setFlagTraffic(long flagTraffic) {
        try {
            this.flagTraffic = flagTraffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getTraffic() {
        Long currentTraffic;
        try {
            currentTraffic = traffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            currentTraffic = Long.valueOf("0");
        }
        return currentTraffic;
    }

    public void setTraffic(long traffic) {
        try {
            this.traffic = traffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getPictureTraffic() {
        Long currentTraffic;
        try {
            currentTraffic = pictureTraffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            currentTraffic = Long.valueOf("0");
        }
        return currentTraffic;
    }

    public void setPictureTraffic(long pictureTraffic) {
        try {
            this.pictureTraffic = pictureTraffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getFlagPictureTraffic() {
        Long currentTraffic;
        try {
            currentTraffic = flagPictureTraffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            currentTraffic = Long.valueOf("0");
        }
        return currentTraffic;
    }

    public void setFlagPictureTraffic(long flagPictureTraffic) {
        try {
            this.flagPictureTraffic = flagPictureTraffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject result;
        try {
            result = new JSONObject();
            try {
                // Every entity from this class is reported with the fixed type "timer".
                result.put("type", "timer");
                JSONObject metricsJson = new JSONObject();
                // Flag and picture values are added only when positive, so 0 or a negative value
                // leaves the key out, while business traffic is always written: traffic 0 and
                // pictureTraffic 512 give {"mobile.business.traffic":0,"mobile.img.traffic":512}.
                if (flagTraffic > 0) {
                    metricsJson.put("mobile.business.flagTraffic", flagTraffic);
                }
                if (flagPictureTraffic > 0) {
                    metricsJson.put("mobile.img.flagTraffic", flagPictureTraffic);
                }
                metricsJson.put("mobile.business.traffic", traffic);
                if (pictureTraffic > 0) {
                    metricsJson.put("mobile.img.traffic", pictureTraffic);
                }
                result.put("metrics", metricsJson);

                JSONObject tagsJson = new JSONObject();
                // The name comes through getName, which returns an empty string only if reading
                // the field throws.
                tagsJson.put("pageName", getName());
                result.put("tags", tagsJson);
            } catch (Throwable e) {
                // A failure while filling is only logged, and the partly filled object is still
                // returned.
                LogUtil.e(TAG, e.toString());
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            // null is returned only when creating the outer JSONObject throws.
            result = null;
        }
        return result;
    }
}
