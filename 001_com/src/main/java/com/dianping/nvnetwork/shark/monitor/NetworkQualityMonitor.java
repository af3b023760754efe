package com.dianping.nvnetwork.shark.monitor;

/**
 * Times the long-link tunnel's connections. The tunnel is off here (see TunnelConfig), so no
 * connection is timed and the duration reads 0.
 */
public class NetworkQualityMonitor {
    private static final NetworkQualityMonitor INSTANCE = new NetworkQualityMonitor();

    private volatile double connDuration;

    public static NetworkQualityMonitor getInstance() {
        return INSTANCE;
    }

    /** The mean time to connect, in milliseconds. */
    public double getConnDuration() {
        return connDuration;
    }
}
