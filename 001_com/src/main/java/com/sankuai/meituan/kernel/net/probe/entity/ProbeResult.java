/*
 * Base for probe results: an error code, a target and a time, with one Gson instance shared by
 * subclasses for parsing and output.
 */
package com.sankuai.meituan.kernel.net.probe.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 基础的探测结果抽象
 */
public abstract class ProbeResult {

    protected static final Gson gson = new Gson();

    @SerializedName("errCode")
    private int errCode;

    @SerializedName("target")
    private String target;

    /**
     * No constructor here sets time; it is 0 unless filled from JSON.
     */
    @SerializedName("time")
    private long time;

    public ProbeResult() {

    }

    public ProbeResult(int errorCode, String target) {
        this.errCode = errorCode;
        this.target = target;
    }

    public int getErrCode() {
        return errCode;
    }

    /**
     * Gson uses the runtime class, so subclass fields are written as well.
     */
    public String toJson() {
        return gson.toJson(this);
    }

    public String getTarget() {
        return target;
    }

    public long getTime() {
        return time;
    }
}
