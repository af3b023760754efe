package com.dianping.nvnetwork.shark.monitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shark monitor of the network's quality, rated from the long-link tunnel's round trips. The
 * tunnel is off here (see TunnelConfig), so no round trip is measured: the rtts read 0 and the
 * status UNKNOWN.
 */
public class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private volatile double tcpRtt;
    private volatile double httpRtt;
    private volatile NetworkStatus status = NetworkStatus.UNKNOWN;

    /** Told when the rated status changes. */
    public interface Listener {
        void onStatusChanged(NetworkStatus status);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    /** The tunnel's tcp round trip in milliseconds; 0 when none was measured. */
    public double getTcpRtt() {
        return tcpRtt;
    }

    /** The tunnel's http round trip in milliseconds; 0 when none was measured. */
    public double getHttpRtt() {
        return httpRtt;
    }

    public NetworkStatus getNetworkStatus() {
        return status;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }
}
