/*
 * Ping probe result that adds the ping count, loss rate, average delay and a detail string to the
 * base fields; it is built from an error code or parsed from JSON.
 */
package com.sankuai.meituan.kernel.net.probe.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 记录一个IP探测的结果.
 */
public class PingProbeResult extends ProbeResult{

    /**
     * -1 marks an unknown result, while fromErrorMessage uses -3 with the given target.
     */
    public final static PingProbeResult UNKNOWN_RESULT = new PingProbeResult(-1,null);


    @SerializedName("pingTimes")
    private long pingTimes;

    /**
     * Ping探测的丢包率
     */
    @SerializedName("lossRate")
    private double lossRate;

    /**
     * 平均延时.
     */
    @SerializedName("avgTime")
    private double avgTime;


    @SerializedName("detail")
    private String detail;


    public PingProbeResult() {
        super();
    }

    public PingProbeResult(int errCode, String target) {
        super(errCode, target);
    }

    public static PingProbeResult fromErrorMessage(String target) {
        return new PingProbeResult(-3, target);
    }

    /**
     * Keys missing from the JSON leave the numeric fields at 0, because the no-arg constructor is
     * used.
     */
    public static PingProbeResult fromJson(String json) {
        return gson.fromJson(json, PingProbeResult.class);
    }

    public double getAvgTime() {
        return avgTime;
    }

    public double getLossRate() {
        return lossRate;
    }

    public long getPingTimes() {
        return pingTimes;
    }
}
