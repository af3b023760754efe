package com.meituan.android.common.performance.statistics.cpu;

import com.meituan.android.common.performance.statistics.Entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cpu sample: the value and its offset in ms from the start of sampling.
 */
public class CpuEntity extends Entity {
    private long offset;
    private double val;

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setVal(double val) {
        this.val = val;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("offset", offset).put("val", val);
        } catch (JSONException e) {
            return null;
        }
    }
}
