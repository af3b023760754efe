/*
 * DNS probe result that adds the DNS server, two IP lists and the IP stack to the base error code,
 * target and time, and round-trips through the shared Gson.
 */
package com.sankuai.meituan.kernel.net.probe.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * DNS探测响应结果总结
 */
public class DnsProbeResult extends ProbeResult {

    /**
     * Shared constants use -1 for an unknown result and -2 for an unsupported device, while
     * fromErrorMessage builds code -3 with the given target.
     */
    public final static DnsProbeResult UNKNOWN_RESULT = new DnsProbeResult(-1,null);

    // 设备不支持DNS探测
    public final static DnsProbeResult UNSUPPORTED_RESULT = new DnsProbeResult(-2, null);

    @SerializedName("dnsServer")
    private String dnsServer;

    private List<String> resolvedIps;

    @SerializedName("ipList")
    private List<String> ipList;


    /**
     * 当前设备联网所使用的IP技术栈.
     */
    @SerializedName("ipStack")
    private int ipStack = -1;

    /**
     * Gson uses this constructor, so ipStack stays -1 when the JSON has no ipStack key.
     */
    public DnsProbeResult() {
        super();
    }

    public DnsProbeResult(int errCode, String target) {
        super(errCode, target);
    }

    public static DnsProbeResult fromErrorMessage(String target) {
        return new DnsProbeResult(-3, target);
    }

    public static DnsProbeResult fromJson(String json) {
        return gson.fromJson(json, DnsProbeResult.class);
    }

    public String getDnsServer() {
        return dnsServer;
    }

    public List<String> getResolvedIps() {
        return resolvedIps;
    }

    public List<String> getIpList() {
        return ipList;
    }

    public int getIpStack() {
        return ipStack;
    }

    public void setResolvedIps(List<String> resolvedIps) {
        this.resolvedIps = resolvedIps;
    }
}
