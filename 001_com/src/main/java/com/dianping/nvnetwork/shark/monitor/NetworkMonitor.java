package com.dianping.nvnetwork.shark.monitor;

/**
 * The shark monitor of the network's quality, rated from the long-link tunnel's round trips. The
 * tunnel is off here (see TunnelConfig), so no round trip is measured: the rtt reads 0 and the
 * status UNKNOWN.
 */
public class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private volatile double tcpRtt;
    private volatile NetworkStatus status = NetworkStatus.UNKNOWN;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    /** The tunnel's tcp round trip in milliseconds; 0 when none was measured. */
    public double getTcpRtt() {
        return tcpRtt;
    }

    public NetworkStatus getNetworkStatus() {
        return status;
    }
}
