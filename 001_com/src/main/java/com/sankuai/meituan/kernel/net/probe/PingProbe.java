/*
 * Pings one target through the native ping with the given count and timeout. It parses the
 * serialized answer into a PingProbeResult, or builds an error result when the answer is empty.
 */
package com.sankuai.meituan.kernel.net.probe;

import android.text.TextUtils;

import com.sankuai.meituan.kernel.net.probe.config.NetworkProbeConfig;
import com.sankuai.meituan.kernel.net.probe.entity.PingProbeResult;

public class PingProbe {
    private String host;
    private long count;
    private long timeout;

    public PingProbe(String host, long count, long timeout) {
        this.host = host;
        // Non-positive values fall back to 2 pings and a 4000 timeout.
        this.count = count > 0 ? count : 2;
        this.timeout = timeout > 0 ? timeout : 4000;
    }

    public PingProbeResult probe() {
        if (host == null) {
            // A null host is passed on as an empty string rather than rejected.
            host = "";
        }
        if (!NetworkProbeConfig.isEnabled()) {
            return PingProbeResult.UNKNOWN_RESULT;
        }
        String result = ping(host, count, timeout);
        if (TextUtils.isEmpty(result)) {
            return PingProbeResult.fromErrorMessage(host);
        }
        return PingProbeResult.fromJson(result);
    }

    /**
     * Pings the target the given number of times.
     *
     * @return the serialized probe result, or an empty string on failure
     */
    private static native String ping(String target, long count, long timeout);
}
