/*
 * Holds the process-wide outcome of the latest probe in static fields: IP stack, quality and
 * update time. runProbe writes them through setIpStack and updateQuality. The scheduler and
 * reports read them through the getters, and isWeakNet counts Bad and Offline as weak.
 */
package com.sankuai.meituan.kernel.net.probe;

import com.sankuai.meituan.kernel.net.probe.entity.DnsProbeResult;
import com.sankuai.meituan.kernel.net.probe.entity.PingProbeResult;

public class ProbeState {

    public enum IpStack {
        UNKNOWN,
        IPv4_ONLY,
        IPv6_ONLY,
        DUAL
    }

    // 1: good, 2: bad, 3: offline, -1: unknown
    private static int qualityState = -1;
    private static String ipStack = ProbeState.IpStack.UNKNOWN.name();
    private static long lastUpdateTime = -1;

    /**
     * Maps the stack number from DnsProbeResult: 0, 1 and 2 become IPv4-only, IPv6-only and dual,
     * and anything else becomes UNKNOWN.
     */
    protected static void setIpStack(int ipStackVal) {
        switch (ipStackVal) {
            case 0:
                ipStack = ProbeState.IpStack.IPv4_ONLY.name();
                break;
            case 1:
                ipStack = ProbeState.IpStack.IPv6_ONLY.name();
                break;
            case 2:
                ipStack = ProbeState.IpStack.DUAL.name();
                break;
            case -1:
            default:
                ipStack = ProbeState.IpStack.UNKNOWN.name();
                break;
        }
    }

    protected static void updateQuality(DnsProbeResult dnsProbeResult,
                                        PingProbeResult pingProbeResult,
                                        double pingLossRate) {
        // Checks run in order and the first match wins; e.g. DNS code -108 with ping code -201
        // gives Bad, not Offline.
        if (dnsProbeResult.getErrCode() == 0 && pingProbeResult.getErrCode() == 0) {
            // 只有dns探测和ping探测都成功了才是能用的网络
            qualityState = 1;
        } else if (dnsProbeResult.getErrCode() == -108 || pingProbeResult.getErrCode() == -206) {
            qualityState = 2;
        } else if (pingProbeResult.getErrCode() == -207 && pingProbeResult.getLossRate() >= pingLossRate) {
            // Reached for ping code -207 only when its loss rate is at least the configured
            // threshold; a lower rate falls through to the later checks.
            qualityState = 2;
        } else if ((dnsProbeResult.getErrCode() <= -102 && dnsProbeResult.getErrCode() >= -107) ||
                (dnsProbeResult.getErrCode() <= -109 && dnsProbeResult.getErrCode() >= -112) ||
                pingProbeResult.getErrCode() == -201 ||
                pingProbeResult.getErrCode() == -204 ||
                pingProbeResult.getErrCode() == -205) {
            qualityState = 3;
        } else {
            qualityState = -1;
        }
        // Stamped on every call, even when the outcome is Unknown, so the scheduler's first-probe
        // trigger fires only until one probe completes.
        lastUpdateTime = System.currentTimeMillis();
    }

    public static String getIpStack() {
        return ipStack;
    }

    public static String getQuality() {
        switch (qualityState) {
            case 1:
                return "Good";
            case 2:
                return "Bad";
            case 3:
                return "Offline";
            default:
                return "Unknown";
        }
    }

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public static boolean isWeakNet() {
        return qualityState == 2 || qualityState == 3;
    }
}
